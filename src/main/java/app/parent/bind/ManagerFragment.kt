/*
 * Shows the children-and-family list through ManagerAdapter and acts as the presenter's view.
 * Every onResume asks the presenter to reload, so returning from the invite screen refreshes the
 * list. The reply arrives in showNodes, which keeps the list for getNodeList and hands it to the
 * adapter. Any bind change reloads the whole list instead of editing one row.
 */
package app.parent.bind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensetime.aicity.R
import com.sensetime.aicity.model.ManagerFirstNode
import com.sensetime.aicity.ui.school.ManagerFPresenter

/** My children and their bound family members; reloaded whenever the screen shows again. */
class ManagerFragment : Fragment(), ManagerFragmentView {

    /**
     * The presenter and the adapter are created with the fragment, before any view exists, and
     * each keeps a reference to it.
     */
    val presenter = ManagerFPresenter(this)
    val adapter = ManagerAdapter(this)
    /**
     * The last list delivered by the presenter; it is null until the first reply.
     */
    private var nodes: List<ManagerFirstNode>? = null

    fun getNodeList(): List<ManagerFirstNode>? = nodes

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_manager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        presenter.loadManagerList()
    }

    override fun showNodes(nodes: List<ManagerFirstNode>?) {
        this.nodes = nodes
        adapter.setList(nodes)
    }

    override fun onBindChanged(position: Int) {
        // The position is not used; the whole list is fetched again.
        presenter.loadManagerList()
    }
}
