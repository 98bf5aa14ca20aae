/*
 * Paged hospital list that also carries the user's selected hospital id and a separate history
 * list besides the page results.
 */
package com.obrodex.xym.api;

import com.obrodex.xym.bean.Hospital;

import java.util.List;

public class ApiHospitalResponse extends ApiListResponse<Hospital> {

    /**
     * Stays 0 when the response has no value for it, because that is the int default.
     */
    private int selectHospitalId;
    private List<Hospital> histories;

    public int getSelectHospitalId() {
        return selectHospitalId;
    }

    public void setSelectHospitalId(int selectHospitalId) {
        this.selectHospitalId = selectHospitalId;
    }

    public List<Hospital> getHistories() {
        return histories;
    }

    public void setHistories(List<Hospital> histories) {
        this.histories = histories;
    }
}
