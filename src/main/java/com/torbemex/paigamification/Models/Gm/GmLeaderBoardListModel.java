/*
 * Holds one leaderboard row as strings: name, id, points, rank and overall score. The constructor
 * fills four of the five fields, so points starts as null and only gets a value through
 * setEmployeePoints.
 */
package com.torbemex.paigamification.Models.Gm;

public class GmLeaderBoardListModel {

              private String employeeName;
              private String employeeId;
              private String employeePoints;
              private String employeeRank;
              private String employeeOverAllScore;

              /**
               * Arguments go in the order name, id, rank, overall score, so rank comes before
               * score here, unlike the field declarations. Because all of them are Strings, a
               * swapped pair still compiles and is stored in the wrong fields.
               */
              public GmLeaderBoardListModel(String employeeName, String employeeId, String employeeRank, String employeeOverAllScore) {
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

              /**
               * Returns null unless setEmployeePoints has been called after construction.
               */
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

              public String getEmployeeOverAllScore() {
                return employeeOverAllScore;
              }

              public void setEmployeeOverAllScore(String employeeOverAllScore) {
                this.employeeOverAllScore = employeeOverAllScore;
              }
}
