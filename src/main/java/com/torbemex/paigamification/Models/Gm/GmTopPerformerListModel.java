/*
 * Holds one department row, made up of a name, an overall performance rating, an id and a type,
 * all stored as strings. The rating is the only value converted on the way in, from double to text
 * in the constructor.
 */
package com.torbemex.paigamification.Models.Gm;

public class GmTopPerformerListModel {

              private String depName, ratingOverAllPerformance, deptId, deptType;


              public GmTopPerformerListModel(String depName, double ratingOverAllPerformance, String deptId, String deptType) {
                this.depName = depName;
                // String.valueOf gives Java's default text for a double, so 4.5 becomes "4.5", 4
                // becomes "4.0" and NaN becomes "NaN". No rounding or formatting is applied.
                this.ratingOverAllPerformance = String.valueOf(ratingOverAllPerformance);
                this.deptId = deptId;
                this.deptType = deptType;
              }

              public String getDepName() {
                return depName;
              }

              public void setDepName(String depName) {
                this.depName = depName;
              }

              public String getRatingOverAllPerformance() {
                return ratingOverAllPerformance;
              }

              /**
               * Takes a String directly, so text stored here skips the double conversion and can
               * be in any format.
               */
              public void setRatingOverAllPerformance(String ratingOverAllPerformance) {
                this.ratingOverAllPerformance = ratingOverAllPerformance;
              }

              public String getDeptId() {
                return deptId;
              }

              public void setDeptId(String deptId) {
                this.deptId = deptId;
              }

              public String getDeptType() {
                return deptType;
              }

              public void setDeptType(String deptType) {
                this.deptType = deptType;
              }
}
