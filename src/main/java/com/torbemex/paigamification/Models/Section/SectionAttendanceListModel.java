package com.torbemex.paigamification.Models.Section;

/**
 * Holds one attendance row of the Section attendance log. Unlike the other models, the id comes
 * first: id, name, date, then status.
 */
public class SectionAttendanceListModel {

    private String employeeId;
    private String employeeName;
    private String attendanceDate;
    private String attendanceStatus;

    /**
     * Arguments follow the field order: id, name, date, status. All four are Strings, so swapping
     * id and name still compiles.
     */
    public SectionAttendanceListModel(String employeeId, String employeeName, String attendanceDate, String attendanceStatus) {
        this.employeeId = employeeId;
        this.employeeName = employeeName;
        this.attendanceDate = attendanceDate;
        this.attendanceStatus = attendanceStatus;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }
}
