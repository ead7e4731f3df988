/*
 * Holds one employee row of text values: name, id, customer feedback, attendance, performance and
 * overall score. It has the same fields and constructor order as the Gm and Sector employee list
 * models, and it stores values as given, without parsing or checks.
 */
package com.torbemex.paigamification.Models.Section;

public class SectionEmployeeListModel {

    private String employeeName;
    private String employeeId;
    private String employeeCustomerFeedback;
    private String employeeAttendance;
    private String employeePerformance;
    private String employeeOverAllScore;

    /**
     * All six parameters are Strings in field order, so arguments passed in the wrong order still
     * compile. For example, ("Ann", "17", "90", "80", "70", "85") puts "90" in feedback and "85"
     * in the overall score.
     */
    public SectionEmployeeListModel(String employeeName, String employeeId, String employeeCustomerFeedback, String employeeAttendance, String employeePerformance, String employeeOverAllScore) {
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

    /**
     * The overall score is independent of the other three scores here, so updating them through
     * their setters does not change it.
     */
    public void setEmployeeOverAllScore(String employeeOverAllScore) {
        this.employeeOverAllScore = employeeOverAllScore;
    }
}
