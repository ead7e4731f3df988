/*
 * Plain data holder for one employee row in a director's employee list: a name, an id and values
 * for feedback, attendance, performance and overall score, all kept as strings. The constructor
 * fills every field, and getters and setters read or replace single fields afterwards with no
 * validation or conversion.
 */
package com.torbemex.paigamification.Models.Director;

public class DirectorEmployeeListModel {


    private String employeeName;


    private String employeeId;


    private String employeeCustomerFeedback;

    private String  employeeAttendance;

    private String employeePerformance;

    /**
     * Scores are held as text, so a value like "87.5" stays a string and any arithmetic or sorting
     * needs parsing first; in string order "9" would sort after "10".
     */
    private String employeeOverAllScore;






    /**
     * All six parameters are Strings, so passing them in the wrong order compiles without
     * complaint; the order is name, id, feedback, attendance, performance, overall score.
     */
    public DirectorEmployeeListModel(String employeeName, String employeeId, String employeeCustomerFeedback, String employeeAttendance, String employeePerformance, String employeeOverAllScore) {
        this.employeeName = employeeName;
        this.employeeId = employeeId;
        this.employeeCustomerFeedback = employeeCustomerFeedback;
        this.employeeAttendance = employeeAttendance;
        this.employeePerformance = employeePerformance;
        this.employeeOverAllScore = employeeOverAllScore;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeCustomerFeedback() {
        return employeeCustomerFeedback;
    }

    public void setEmployeeCustomerFeedback(String employeeCustomerFeedback) {
        this.employeeCustomerFeedback = employeeCustomerFeedback;
    }

    public String getEmployeeAttendance() {
        return employeeAttendance;
    }

    public void setEmployeeAttendance(String employeeAttendance) {
        this.employeeAttendance = employeeAttendance;
    }

    public String getEmployeePerformance() {
        return employeePerformance;
    }

    public void setEmployeePerformance(String employeePerformance) {
        this.employeePerformance = employeePerformance;
    }

    public String getEmployeeOverAllScore() {
        return employeeOverAllScore;
    }

    public void setEmployeeOverAllScore(String employeeOverAllScore) {
        this.employeeOverAllScore = employeeOverAllScore;
    }




}
