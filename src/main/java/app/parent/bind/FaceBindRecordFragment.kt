/*
 * A paged list of one child's face-capture records. applyDateRange stores the range, resets the
 * offset, clears the list and calls load. load asks the server for up to PAGE_LIMIT records
 * between today minus (days - 1) and today, starting at offset. Each reply appends its records,
 * advances offset by the number received, and tells the load-more module whether more pages may
 * follow. Scrolling to the end calls load again with the current range and offset. Every request
 * is stamped from a counter, so a late reply to an older request is ignored.
 */
package app.parent.bind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api2.ApiService
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.sensetime.aicity.R
import com.sensetime.aicity.model.FaceBindRecordJ
import com.sensetime.aicity.utils.rx_retrofit.BaseResponse
import com.sensetime.aicity.utils.rx_retrofit.RetrofitUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * One child's face-capture records of the chosen range (days back from today), by date, a page of
 * PAGE_LIMIT days at a time.
 */
class FaceBindRecordFragment : Fragment() {

    companion object {
        /**
         * The bundle key for the student id. newInstance writes it, and load reads it, falling
         * back to an empty id.
         */
        const val ARG_STU_ID = "stu_id"
        /**
         * The page size sent as the limit; a reply shorter than this is treated as the last page.
         */
        const val PAGE_LIMIT = 10

        fun newInstance(stuId: String) = FaceBindRecordFragment().apply {
            arguments = Bundle().apply { putString(ARG_STU_ID, stuId) }
        }
    }

    val adapter = RecordAdapter()
    /**
     * The range length in days, counting today, so 7 covers today and the six days before.
     */
    var days = 7
    /**
     * The number of records already received for the current range; it is sent as the server
     * offset.
     */
    private var offset = 0
    /**
     * A request counter that only grows. A callback whose stamp differs from it belongs to a
     * superseded request.
     */
    private var loads = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_face_bind_record, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        adapter.setOnItemClickListener(RecordItemClickListener(this))
        // A load-more reuses load with the current days and offset.
        adapter.loadMoreModule.setOnLoadMoreListener { load() }
        // The first load uses the default range of 7 days.
        applyDateRange(days)
    }

    fun applyDateRange(days: Int) {
        this.days = days
        // Resetting the offset and clearing the list must come before load, so the new range
        // starts at its first page.
        offset = 0
        adapter.setList(null)
        load()
    }

    private fun load() {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val end = Calendar.getInstance()
        // With days 7, if today is the 10th, start is the 4th, which gives seven days inclusive.
        // Adding to DAY_OF_YEAR rolls across month and year boundaries.
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -(days - 1)) }
        // The pre-increment gives this request a stamp equal to loads until a later load replaces
        // it.
        val load = ++loads
        RetrofitUtils.mInstance.getRetrofit(ApiService::class.java)
            .getFaceRecords(requireArguments().getString(ARG_STU_ID, ""), format.format(start.time), offset,
                format.format(end.time), PAGE_LIMIT)
            .enqueue(object : Callback<BaseResponse<JsonObject>> {
                override fun onResponse(call: Call<BaseResponse<JsonObject>>, response: Response<BaseResponse<JsonObject>>) {
                    val data = response.body()?.data
                    // Stale replies are dropped before they can touch offset or the list.
                    if (load != loads) return
                    if (data == null || !data.has("records")) {
                        adapter.loadMoreModule.loadMoreFail()
                        return
                    }
                    val records: List<FaceBindRecordJ> = Gson().fromJson(data["records"],
                        object : TypeToken<List<FaceBindRecordJ>>() {}.type)
                    // offset counts the records received, so two full pages leave it at 20.
                    offset += records.size
                    adapter.addItems(records)
                    // A page of exactly PAGE_LIMIT keeps loading enabled. When the total is a
                    // multiple of 10, one more request, which returns fewer records, ends the
                    // list.
                    if (records.size < PAGE_LIMIT) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
                }

                override fun onFailure(call: Call<BaseResponse<JsonObject>>, t: Throwable) {
                    // Only the current request may mark a failure, so a late error from an old
                    // range leaves the new list alone.
                    if (load == loads) adapter.loadMoreModule.loadMoreFail()
                }
            })
    }
}
