/*
 * Holds one request record as text: employee name, doneUser, request id, start and end dates, and
 * a performance status. The constructor sets everything at once and keeps each value exactly as
 * passed, and each field then has its own getter and setter.
 */
package com.torbemex.paigamification.Models.Section;

public class SectionPerformanceListModel {

              private String employeeName;
              private String doneUser;
              private String requestId;
              /**
               * Dates are plain strings with no parsing, so no format is enforced, and nothing
               * checks that the start date comes before the end date.
               */
              private String startDate;
              private String endDate;
              private String performanceStatus;

              /**
               * Six String parameters in field order. Since the types match, swapping startDate
               * and endDate, or requestId and doneUser, still compiles and stores each value in
               * the other's field.
               */
              public SectionPerformanceListModel(String employeeName, String doneUser, String requestId, String startDate,
                                                 String endDate, String performanceStatus) {
                this.employeeName = employeeName;
                this.doneUser = doneUser;
                this.requestId = requestId;
                this.startDate = startDate;
                this.endDate = endDate;
                this.performanceStatus = performanceStatus;
              }

              public String getEmployeeName() {
                return employeeName;
              }

              public void setEmployeeName(String employeeName) {
                this.employeeName = employeeName;
              }

              public String getDoneUser() {
                return doneUser;
              }

              public void setDoneUser(String doneUser) {
                this.doneUser = doneUser;
              }

              public String getRequestId() {
                return requestId;
              }

              public void setRequestId(String requestId) {
                this.requestId = requestId;
              }

              public String getStartDate() {
                return startDate;
              }

              public void setStartDate(String startDate) {
                this.startDate = startDate;
              }

              public String getEndDate() {
                return endDate;
              }

              public void setEndDate(String endDate) {
                this.endDate = endDate;
              }

              public String getPerformanceStatus() {
                return performanceStatus;
              }

              public void setPerformanceStatus(String performanceStatus) {
                this.performanceStatus = performanceStatus;
              }
}
