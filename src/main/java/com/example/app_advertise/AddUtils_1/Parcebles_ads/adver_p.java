package com.example.app_advertise.AddUtils_1.Parcebles_ads;

import java.util.List;

/**
 * One ad slot (adver_p): its Type (I, B or N) and its ads ordered by priority.
 */
public class adver_p {

    private String adp_id;
    private String adver_priority;
    private String priority;
    /**
     * The configuration's Type field, "I", "B" or "N".
     */
    private String type;
    private String type_priority;
    /**
     * Each entry's priority, from getB_priority, orders the ads within this slot.
     */
    private List<type_p> type_pList;

    public adver_p(String adp_id, String adver_priority, String priority, String type, String type_priority, List<type_p> type_pList) {
        this.adp_id = adp_id;
        this.adver_priority = adver_priority;
        this.priority = priority;
        this.type = type;
        this.type_priority = type_priority;
        this.type_pList = type_pList;
    }

    public String getType() {
        return type;
    }

    public List<type_p> getType_pList() {
        return type_pList;
    }
}
