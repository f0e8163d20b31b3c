/*
 * Robolectric tests that drive the app's school screens against the backend that setUp starts,
 * covering four flows: the guardian list with unbinding a family member, the ten-child limit on
 * adding children, inviting a family member by phone and SMS code, and the per-child face-record
 * pages with the full-screen photo. setUp runs the shared login helper with a fixed phone before
 * every test, so each screen is built after that login. The tests read state mostly from each
 * fragment's node list and adapter data rather than from views. Server-side effects are checked
 * afterwards with assertServed.
 */
package com.sensetime.aicity.ui.school;

import static com.sensetime.aicity.ui.certify.CertifyJobsTest.assertServed;
import static com.sensetime.aicity.ui.certify.CertifyJobsTest.login;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import app.parent.bind.FaceBindRecordFragment;
import app.parent.bind.ManagerFragment;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.sensetime.aicity.Backend;
import com.sensetime.aicity.R;
import com.sensetime.aicity.model.FaceBindRecordJ;
import com.sensetime.aicity.model.ManagerFirstNode;
import com.sensetime.aicity.ui.certify.student.StudentCertifyActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Children and family, inviting a family member, face-capture records. */
@RunWith(RobolectricTestRunner.class)
public class SchoolJobsTest {
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        com.blankj.utilcode.util.Utils.init(app); // on the main thread, before requests read device data through it
        login("13900139000", false);
    }

    /**
     * Idles the main looper first so that a startActivity posted by a click or handler has run,
     * then takes the next intent Robolectric recorded. That intent is consumed by this call, and
     * null comes back when no activity was started, which addChildRefusedAtTenChildren relies on.
     */
    private Intent next() {
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Linear search of the fragment's top-level nodes by student name, returning null when no node
     * matches. It iterates getNodeList() directly, so it must only be called once that list is
     * non-null.
     */
    private static ManagerFirstNode child(ManagerFragment f, String name) {
        for (ManagerFirstNode n : f.getNodeList()) if (name.equals(n.stu_name)) return n;
        return null;
    }

    /**
     * The cast assumes every child node under a student is a ManagerFirstNode.SecondeNodeJ; any
     * other node type in getChildNode() would throw ClassCastException here.
     */
    private static boolean hasMember(ManagerFirstNode n, String userId) {
        for (BaseNode m : n.getChildNode()) if (userId.equals(((ManagerFirstNode.SecondeNodeJ) m).user_id)) return true;
        return false;
    }

    @Test
    public void childrenWithFamilyAndUnbind() {
        ManagerActivity a = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        ManagerFragment f = (ManagerFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_student_list);
        // The node list stays null until the relations reply has been shown, and child() would
        // throw on a null list, so this wait has to finish first.
        Backend.await(() -> f.getNodeList() != null);
        ManagerFirstNode child = child(f, "张小明");
        assertEquals("东岳中学", child.school_name);
        assertEquals("10002", child.master_user_id);
        assertNotNull("the master may invite", child.mFooterNode);
        assertTrue(hasMember(child, "10003"));

        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        // Adapter rows hold the flattened tree, with the student node followed by its members.
        // Starting one past the student's index, the loop walks forward to member 10003's row so
        // the click lands on that member's unbind view.
        int row = f.getAdapter().getData().indexOf(child) + 1;
        while (!"10003".equals(((ManagerFirstNode.SecondeNodeJ) f.getAdapter().getData().get(row)).user_id)) row++;
        // findViewHolderForAdapterPosition only returns a holder for a row that has been laid out;
        // scrolling and then idling the looper runs that layout pass, otherwise itemView would be
        // read from null.
        list.scrollToPosition(row);
        ShadowLooper.idleMainLooper();
        View member = list.findViewHolderForAdapterPosition(row).itemView;
        assertEquals("王芳（妈妈）", ((TextView) member.findViewById(R.id.tvTitle)).getText().toString());
        // Unbinding completes asynchronously. The wait looks the child up by name again instead of
        // reusing the earlier reference, so it sees whatever node list the fragment holds after
        // the reply.
        member.findViewById(R.id.tvUnbind).performClick();
        Backend.await(() -> !hasMember(child(f, "张小明"), "10003"));
        assertServed("PUT /api/v1/school_affair/bind_relations");
    }

    @Test
    public void addChildRefusedAtTenChildren() {
        ManagerActivity a = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        ManagerFragment f = (ManagerFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_student_list);
        Backend.await(() -> f.getNodeList() != null);
        // With the logged-in family below the limit, the add-child item opens
        // StudentCertifyActivity, and next() consumes that intent.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_child));
        assertEquals(StudentCertifyActivity.class.getName(), next().getComponent().getClassName());

        // Ten empty nodes passed to showNodes put the screen at the limit without any request. The
        // second tap is expected to be refused on the strength of the shown nodes alone.
        List<ManagerFirstNode> ten = new ArrayList<>();
        for (int i = 0; i < 10; i++) ten.add(new ManagerFirstNode());
        f.showNodes(ten);
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_child));
        // Idling for 500 ms runs delayed main-thread work, such as the posted toast, before
        // getLatestToast is read.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message); // ToastUtils' own view
        assertEquals("最多添加10个孩子您已经达到上限", toast.getText().toString());
        // Null here means the refused tap started nothing; the intent from the first tap was
        // already taken by the earlier next().
        assertNull(next());
    }

    @Test
    public void inviteFamilyMemberByPhoneAndCode() {
        // The static start helper is called from a bare host activity only to capture the intent
        // it builds with "1". Passing that intent to buildActivity gives AddParentsActivity
        // exactly the extras the helper sets.
        AddParentsActivity.Companion.start(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "1");
        AddParentsActivity a = Robolectric.buildActivity(AddParentsActivity.class, next()).setup().get();
        View ok = a.findViewById(R.id.btnOk);
        ((EditText) a.findViewById(R.id.et_input_phone)).setText("13800138000");
        assertFalse("no code yet", ok.isEnabled());
        TextView send = a.findViewById(R.id.tv_code);
        send.performClick();
        // The code is read back through lastSmsCode from the backend's log of sent SMS, so the
        // wait ends once the send-code request has been served.
        Backend.await(() -> Backend.start().lastSmsCode("13800138000") != null);
        assertFalse("counting down", send.isEnabled());
        ((EditText) a.findViewById(R.id.identifying_code_input_view)).setText(Backend.start().lastSmsCode("13800138000"));
        // OK becomes enabled only after both the phone and the code fields are filled; the phone
        // entered earlier keeps its value.
        assertTrue(ok.isEnabled());
        ok.performClick();
        // Success swaps panels: clSuccess turns VISIBLE and clCommon becomes INVISIBLE rather than
        // GONE, which the next assertion pins.
        Backend.await(() -> a.findViewById(R.id.clSuccess).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.clCommon).getVisibility());
        assertServed("PUT /api/v1/school_affair/bind_relations");
    }

    /**
     * Counts only Detail nodes. The adapter data also holds FaceBindRecordJ header nodes ahead of
     * them (position 0 is one), and those must not be counted as records.
     */
    private static int details(FaceBindRecordFragment f) {
        int n = 0;
        for (BaseNode node : f.getAdapter().getData()) if (node instanceof FaceBindRecordJ.Detail) n++;
        return n;
    }

    @Test
    public void recordsPerChildByRangeAndFullScreenPhoto() {
        RecordActivity a = Robolectric.buildActivity(RecordActivity.class).setup().get();
        // Tabs and pages are built only after the student list arrives, so the fragment list stays
        // empty until then.
        Backend.await(() -> !a.getFragmentList().isEmpty());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // a frame: the pager adds the fragment
        // After the pager's frame, the test still waits until the current fragment exists and has
        // a view, because its adapter is read next.
        Backend.await(() -> a.getCurrentFragment() != null && a.getCurrentFragment().getView() != null);
        assertEquals("张小明", ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.mTabLayout)).getTabAt(0).getText());
        FaceBindRecordFragment f = a.getCurrentFragment();
        Backend.await(() -> details(f) == 6);
        assertTrue(f.getAdapter().getData().get(0) instanceof FaceBindRecordJ);

        ((Spinner) a.findViewById(R.id.spSelectTime)).setSelection(1);
        // After the spinner's second entry is selected, the detail count rises from the default
        // range's 6 to 8. That change in count is how the test sees the new range applied to the
        // request.
        Backend.await(() -> details(f) == 8);

        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        ShadowLooper.idleMainLooper();
        // Position 1 is the first Detail, right after the header at 0. Invoking the adapter's
        // listener with that row's view and position replaces a real touch on the row.
        FaceBindRecordJ.Detail first = (FaceBindRecordJ.Detail) f.getAdapter().getData().get(1);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        f.getAdapter().getOnItemClickListener().onItemClick(f.getAdapter(), row, 1); // what the adapter does on a tap of the row
        Intent photo = next();
        assertEquals(ActivityTransitionToActivity.class.getName(), photo.getComponent().getClassName());
        // The photo screen receives the tapped record's scene_url through EXTRA_URL, not the
        // portrait.
        assertEquals(first.scene_url, photo.getStringExtra(ActivityTransitionToActivity.EXTRA_URL));
        ActivityTransitionToActivity full = Robolectric.buildActivity(ActivityTransitionToActivity.class, photo).setup().get();
        // A tap on the photo finishes the full-screen activity.
        full.findViewById(R.id.iv_photo).performClick();
        assertTrue(full.isFinishing());

        // The close button hides the tip panel with GONE.
        a.findViewById(R.id.ibClose).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.clTip).getVisibility());

        // The item is taken from the toolbar's inflated menu so its title can be checked; handing
        // that same item to onOptionsItemSelected then opens ManagerActivity.
        android.view.MenuItem manage = ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_manager);
        assertEquals("管理", manage.getTitle().toString());
        a.onOptionsItemSelected(manage);
        assertEquals(ManagerActivity.class.getName(), next().getComponent().getClassName());
    }
}
