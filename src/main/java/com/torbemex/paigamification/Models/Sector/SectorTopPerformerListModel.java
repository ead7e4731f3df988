package com.torbemex.paigamification.Models.Sector;

import com.torbemex.paigamification.Models.Gm.GmTopPerformerListModel;

/**
 * One directorate of the sector's directorates-by-performance list. It is the Gm department entry
 * without a department type.
 */
public class SectorTopPerformerListModel extends GmTopPerformerListModel {

    public SectorTopPerformerListModel(String depName, double ratingOverAllPerformance, String deptId) {
        // The department type is always null here; a sector's directorate entry carries none.
        super(depName, ratingOverAllPerformance, deptId, null);
    }
}
