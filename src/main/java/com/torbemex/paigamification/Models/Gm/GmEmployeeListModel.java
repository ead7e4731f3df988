/*
 * Holds one employee's row of text values: name, id, customer feedback, attendance, performance
 * and an overall score. The constructor sets all six at once, and each field can then be read or
 * replaced through its own getter and setter. Nothing is parsed, computed or checked, so every
 * value stays exactly the string the caller passed, including null.
 */
package com.torbemex.paigamification.Models.Gm;

public class GmEmployeeListModel {

              private String employeeName;
              private String employeeId;
              private String employeeCustomerFeedback;
              private String employeeAttendance;
              private String employeePerformance;
              /**
               * The overall score is stored as given and is not derived from the other scores
               * here, so changing feedback, attendance or performance through a setter leaves it
               * as it was.
               */
              private String employeeOverAllScore;

              /**
               * Every parameter is a String, so the compiler cannot catch arguments passed in the
               * wrong order. For example, ("Ann", "17", "90", "80", "70", "85") puts "90" in
               * feedback and "85" in the overall score, and swapping two of these would silently
               * store each in the other's field.
               */
              public GmEmployeeListModel(String employeeName, String employeeId, String employeeCustomerFeedback, String employeeAttendance, String employeePerformance, String employeeOverAllScore) {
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
