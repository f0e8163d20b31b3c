/*
 * Runs as a background task that deletes stored records. It queries the default store for every
 * record whose "sname" matches storeName. It then removes, by path, each record whose name differs
 * from excludeName, ignoring case. Any throwable, including a failed query, is caught and sent to
 * ErrorReporter when one is installed, so the task never throws.
 */
package app.storage;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 清理不匹配的记录
 */
public final class FileCleaner
        implements Runnable {

    public final Context context;
    public final String storeName;
    /**
     * The one record name that survives cleaning; it must not be null or the comparison fails and
     * the whole run is reported as an error.
     */
    public final String excludeName;

    public FileCleaner(Context context, String storeName, String excludeName) {
        this.context = context;
        this.storeName = storeName;
        this.excludeName = excludeName;
    }

    @Override
    public void run() {
        try {
            StoreConfig storeConfig = StoreConfig.getDefault();
            RecordStore store = new RecordStore(context, storeConfig);
            // 按 sname 查询记录
            String name = storeName;
            Map<String, String> conditions = new HashMap<>();
            conditions.put("sname", name);
            String selection = RecordStore.buildSelection(conditions);
            List<StoreRecord> list = store.query(selection, StoreRecord.class);

            // 删除名称与 excludeName 不同的记录
            if (list.size() > 0) {
                for (StoreRecord item : list) {
                    // This local shadows the storeName field and holds the record's own name, not
                    // the queried store name.
                    String storeName = item.name;
                    // Matching ignores case, so "Main" and "main" are both kept when excludeName
                    // is "main".
                    boolean flag = excludeName.equalsIgnoreCase(storeName);
                    if (!flag) {
                        String itemName = item.path;
                        // Removal is by the record's path, not by its name.
                        RecordManager.remove(context, store, itemName);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (null != ErrorReporter.instance) {
                ErrorReporter.instance.report(e, 1, "FileManager", "clearUnSuitableV");
            }
        }
    }
}
