/*
 * Gives the node adapter a tree: a child's row expands into its attached family members, followed
 * by mFooterNode as the footer row. attachedUsers is read from the attached_users key through
 * Gson's SerializedName, while the other fields match their keys by name. getChildNode returns a
 * copy, so changes to the returned list leave attachedUsers unchanged.
 */
package com.sensetime.aicity.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A child of stu_bind_relations as a list node: the child's row, one row per bound family member
 * (SecondeNodeJ) and a footer row for inviting one (only for the child's master).
 */
public class ManagerFirstNode extends BaseExpandNode implements NodeFooterImp {
    public String stu_id;
    public String stu_name;
    public String school_name;
    public String master_user_id;
    /**
     * Created empty; nothing here sets its stu_id.
     */
    public FooterNode mFooterNode = new FooterNode();
    @SerializedName("attached_users")
    private List<SecondeNodeJ> attachedUsers = new ArrayList<>();

    @Override
    public List<BaseNode> getChildNode() {
        return new ArrayList<>(attachedUsers);
    }

    @Override
    public BaseNode getFooterNode() {
        return mFooterNode;
    }

    /** A bound family member of the child. */
    public static class SecondeNodeJ extends BaseNode {
        public String master_user_id;
        public String stu_id;
        public String stu_name;
        public boolean is_master;
        public String user_id;
        public String user_name;
        public String relacation;

        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }

    /** The "add a family member" row under a child. */
    public static class FooterNode extends BaseNode {
        public String stu_id;

        @Override
        public List<BaseNode> getChildNode() {
            // A leaf row with no children.
            return null;
        }
    }
}
