/*
 * A plain value holder with getters and no setters. The four-argument constructor fills the
 * employee fields, and the seven-argument one calls it before adding the customer fields.
 */
package com.torbemex.paigamification.Models.Section;

/**
 * Holds one customer feedback row of the Section feedback log, id first. The customer's name, id
 * and phone are only shown to a director, whose rows are built with the long constructor.
 */
public class SectionCustomerFeedbackListModel {

    private String employeeId;
    private String employeeName;
    private String customerFeedbackDate;
    private String customerFeedbackStatus;
    /**
     * Only the seven-argument constructor sets these three. A row built with the four-argument one
     * keeps them null, so getCustomerName, getCustomerId and getPhoneNo return null for it.
     */
    private String customerName;
    private String customerId;
    private String phoneNo;

    public SectionCustomerFeedbackListModel(String employeeId, String employeeName, String customerFeedbackDate, String customerFeedbackStatus) {
        this.employeeId = employeeId;
        this.employeeName = employeeName;
        this.customerFeedbackDate = customerFeedbackDate;
        this.customerFeedbackStatus = customerFeedbackStatus;
    }

    public SectionCustomerFeedbackListModel(String employeeId, String employeeName, String customerFeedbackDate, String customerFeedbackStatus, String customerName, String customerId, String phoneNo) {
        // Delegating first keeps the four shared assignments in one place, so both constructors
        // fill the employee fields the same way.
        this(employeeId, employeeName, customerFeedbackDate, customerFeedbackStatus);
        this.customerName = customerName;
        this.customerId = customerId;
        this.phoneNo = phoneNo;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getCustomerFeedbackDate() {
        return customerFeedbackDate;
    }

    public String getCustomerFeedbackStatus() {
        return customerFeedbackStatus;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }
}
