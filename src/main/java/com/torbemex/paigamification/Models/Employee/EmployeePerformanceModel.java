/*
 * Holds one employee performance entry: id, date, task total, done count and performance, all set
 * by the constructor. The task total is a String while the done count is an int, so comparing them
 * needs totalTask parsed first; for "10" tasks and 7 done, Integer.parseInt gives 10 to compare
 * against 7.
 */
package com.torbemex.paigamification.Models.Employee;

public class EmployeePerformanceModel {

    private String employeeId;
    private String employeePerformanceDate;
    private String totalTask;
    private int totalDone;



    public int getTotalDone() {
        return totalDone;
    }

    public void setTotalDone(int totalDone) {
        this.totalDone = totalDone;
    }

    /**
     * Declared after the methods above, but its position in the class body does not matter; the
     * constructor still assigns it.
     */
    private String performance;

    /**
     * Arguments run id, date, totalTask, totalDone, performance; only totalDone is an int, so the
     * compiler catches it being swapped with a String.
     */
    public EmployeePerformanceModel(String employeeId, String employeePerformanceDate, String totalTask,int totalDone,String performance) {
        this.employeeId = employeeId;
        this.employeePerformanceDate = employeePerformanceDate;
        this.totalTask = totalTask;
        this.totalDone = totalDone;
        this.performance = performance;

    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeePerformanceDate() {
        return employeePerformanceDate;
    }

    public void setEmployeePerformanceDate(String employeePerformanceDate) {
        this.employeePerformanceDate = employeePerformanceDate;
    }

    public String getTotalTask() {
        return totalTask;
    }

    public void setTotalTask(String totalTask) {
        this.totalTask = totalTask;
    }

    public String getPerformance() {
        return performance;
    }

    public void setPerformance(String performance) {
        this.performance = performance;
    }


}
