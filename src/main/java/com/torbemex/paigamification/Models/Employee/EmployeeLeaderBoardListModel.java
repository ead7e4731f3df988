/*
 * Data holder for one employee-level leaderboard row, with the same five string fields and
 * four-argument constructor as DirectorLeaderBoardListModel; the two share no type, so a change to
 * one is not reflected in the other.
 */
package com.torbemex.paigamification.Models.Employee;

public class EmployeeLeaderBoardListModel {


    private String employeeName;


    private String employeeId;


    private String employeeRank;

    private String  employeePoints;

    private String employeeOverAllScore;






    /**
     * Points is left out of the constructor, so getEmployeePoints returns null until
     * setEmployeePoints assigns it.
     */
    public EmployeeLeaderBoardListModel(String employeeName, String employeeId, String employeeRank, String employeeOverAllScore) {
        this.employeeName = employeeName;
        this.employeeId = employeeId;
        this.employeeRank = employeeRank;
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

    public String getEmployeePoints() {
        return employeePoints;
    }

    public void setEmployeePoints(String employeePoints) {
        this.employeePoints = employeePoints;
    }

    public String getEmployeeRank() {
        return employeeRank;
    }

    public void setEmployeeRank(String employeeRank) {
        this.employeeRank = employeeRank;
    }

    /**
     * The overall score is a string and is returned exactly as stored, without formatting.
     */
    public String getEmployeeOverAllScore() {
        return employeeOverAllScore;
    }

    public void setEmployeeOverAllScore(String employeeOverAllScore) {
        this.employeeOverAllScore = employeeOverAllScore;
    }

}
