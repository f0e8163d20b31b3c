/*
 * Gives the node adapter a two-level tree: a day holding record_date and day_in_week expands into
 * its detail entries, which are leaves. getChildNode copies detail into a new list on each call,
 * so editing the returned list leaves detail unchanged.
 */
package com.sensetime.aicity.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of face_record as a list node (the date row) with its captures (Detail rows).
 */
public class FaceBindRecordJ extends BaseExpandNode {
    public String record_date;
    public String day_in_week;
    public List<Detail> detail = new ArrayList<>();

    @Override
    public List<BaseNode> getChildNode() {
        return new ArrayList<>(detail);
    }

    /** One capture: photos, time, place and kind. */
    public static class Detail extends BaseNode {
        public String portrait_url;
        public String scene_url;
        public String record_time;
        public String location;
        public String record_type;
        public String face_location;

        @Override
        public List<BaseNode> getChildNode() {
            // A null child list marks a leaf.
            return null;
        }
    }
}
