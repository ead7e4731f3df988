package com.torbemex.paigamification.Models.Director;

import com.torbemex.paigamification.Models.Gm.GmTopPerformerListModel;

/**
 * One section of the director's sections-by-performance list. It is the Gm department entry
 * without a department type.
 */
public class DirectorTopPerformerListModel extends GmTopPerformerListModel {

    public DirectorTopPerformerListModel(String depName, double ratingOverAllPerformance, String deptId) {
        // The department type is always null here; a director's section entry carries none.
        super(depName, ratingOverAllPerformance, deptId, null);
    }
}
