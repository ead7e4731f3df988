package com.torbemex.paigamification.Models.Section;

/**
 * One entry of the employee choice on the multi-selection filter: the name shown and the id sent.
 */
public class SectionEmployeeIdsFilterModel {

    private String employeeName;
    private String employeeId;

    public SectionEmployeeIdsFilterModel(String employeeName, String employeeId) {
        this.employeeName = employeeName;
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    /**
     * A list adapter that renders items through toString() shows the name while the id stays in
     * the model.
     */
    @Override
    public String toString() {
        return employeeName;
    }
}
