/*
 * Holds one attendance record as four strings: date, time in, time out and score, all set by the
 * constructor and individually replaceable through setters.
 */
package com.torbemex.paigamification.Models.Employee;

public class EmployeeAttendanceModel {


    private String empAttendanceDate;
    private String empTimeIn;
    private String empTimeOut;
    /**
     * The field name starts with a capital E while its constructor and setter parameters start
     * with a lower-case e; Java treats them as different names, which is why the assignments below
     * need no "this.".
     */
    private String EmpAttendanceScore;


    public EmployeeAttendanceModel(String empAttendanceDate, String empTimeIn, String empTimeOut, String empAttendanceScore) {
        this.empAttendanceDate = empAttendanceDate;
        this.empTimeIn = empTimeIn;
        this.empTimeOut = empTimeOut;
        EmpAttendanceScore = empAttendanceScore;
    }

    public String getEmpAttendanceDate() {
        return empAttendanceDate;
    }

    public void setEmpAttendanceDate(String empAttendanceDate) {
        this.empAttendanceDate = empAttendanceDate;
    }

    public String getEmpTimeIn() {
        return empTimeIn;
    }

    public void setEmpTimeIn(String empTimeIn) {
        this.empTimeIn = empTimeIn;
    }

    public String getEmpTimeOut() {
        return empTimeOut;
    }

    public void setEmpTimeOut(String empTimeOut) {
        this.empTimeOut = empTimeOut;
    }

    public String getEmpAttendanceScore() {
        return EmpAttendanceScore;
    }

    public void setEmpAttendanceScore(String empAttendanceScore) {
        EmpAttendanceScore = empAttendanceScore;
    }
}
