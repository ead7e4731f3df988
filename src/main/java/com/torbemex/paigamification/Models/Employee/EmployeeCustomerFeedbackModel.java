/*
 * Holds one customer feedback entry for an employee as three strings: a request number id, a date
 * and a status. The constructor sets all three, and each setter replaces one field without any
 * check, so null or empty values pass through unchanged.
 */
package com.torbemex.paigamification.Models.Employee;

public class EmployeeCustomerFeedbackModel {




    private String employeeCustomerFeedbackRequestNumberId;

    private String employeeCustomerFeedbackDate;
    /**
     * Status is free text here; nothing limits it to a fixed set of values.
     */
    private String employeeCustomerFeedbackStatus;




    /**
     * Parameter order is request id, date, status; because all are Strings, a swapped pair still
     * compiles.
     */
    public EmployeeCustomerFeedbackModel(String employeeCustomerFeedbackRequestNumberId, String employeeCustomerFeedbackDate, String employeeCustomerFeedbackStatus) {
        this.employeeCustomerFeedbackRequestNumberId = employeeCustomerFeedbackRequestNumberId;
        this.employeeCustomerFeedbackDate = employeeCustomerFeedbackDate;
        this.employeeCustomerFeedbackStatus = employeeCustomerFeedbackStatus;
    }

    public String getEmployeeCustomerFeedbackRequestNumberId() {
        return employeeCustomerFeedbackRequestNumberId;
    }

    public void setEmployeeCustomerFeedbackRequestNumberId(String employeeCustomerFeedbackRequestNumberId) {
        this.employeeCustomerFeedbackRequestNumberId = employeeCustomerFeedbackRequestNumberId;
    }

    public String getEmployeeCustomerFeedbackDate() {
        return employeeCustomerFeedbackDate;
    }

    public void setEmployeeCustomerFeedbackDate(String employeeCustomerFeedbackDate) {
        this.employeeCustomerFeedbackDate = employeeCustomerFeedbackDate;
    }

    public String getEmployeeCustomerFeedbackStatus() {
        return employeeCustomerFeedbackStatus;
    }

    public void setEmployeeCustomerFeedbackStatus(String employeeCustomerFeedbackStatus) {
        this.employeeCustomerFeedbackStatus = employeeCustomerFeedbackStatus;
    }


}
