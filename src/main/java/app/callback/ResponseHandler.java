/*
 * Carries out one of several unrelated callback roles chosen by the integer kind, with two untyped
 * slots, primary and secondary, holding whatever objects that role needs. Each method casts
 * primary and secondary to the types its role expects, so a method may only be called on an
 * instance built for that role: Retrofit callbacks for screens, Room queries on a WorkDatabase,
 * Glide fetch and encode callbacks, a reference-counted lock table, installation records kept as a
 * JSON file, WorkManager operation state, and window-inset padding. Constructors fill the slots;
 * kinds 6, 12, 22 and the default build their own containers, while the other constructors take
 * the objects from the caller. Mismatched kind and method usually ends in a ClassCastException at
 * the first cast.
 */
package app.callback;

import android.animation.Animator;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.Animation;

import androidx.lifecycle.MutableLiveData;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.common.api.ApiException;

import app.bidlist.ConfirmListener;
import app.point.handlers.ResultCallbackAdapter;

import appcore.AppInstance;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.Options;
import codec.ImageEncoder;

import com.milavia.funmatka.HowtoPlyActivity;
import com.milavia.funmatka.R;
import com.milavia.funmatka.apppages.ChatActivity;
import com.milavia.funmatka.dashbord.MainActivity;
import com.milavia.funmatka.dashbord.PopupDialog;
import com.milavia.funmatka.kingjackpot.KingJackpotBidHistory;
import com.milavia.funmatka.loginactivity.LoginWithMpinActivity;
import com.milavia.funmatka.mainproject.BidItem;
import com.milavia.funmatka.mainproject.GmesActivity;
import com.milavia.funmatka.point.AddPointActivity;
import com.milavia.funmatka.point.FundDepositHistory;
import com.milavia.funmatka.point.UpiGatewayActivity;
import com.milavia.funmatka.starline.StarBitHistoryActivity;
import com.google.android.gms.common.api.Status;

import common.EnumOrdinals;
import common.Variable;

import app.dialog.MessageDialog;

import com.bumptech.glide.load.Key;
import engine.LoadRequest;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;

import androidx.work.impl.utils.futures.SettableFuture;

import kotlin.jvm.internal.Intrinsics;

import installation.InstallationEntry;

import insets.InsetsCallback;
import insets.InsetsPadding;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import com.google.gson.JsonObject;

import locks.LockEntry;
import locks.LockPool;

import com.bumptech.glide.load.model.ModelLoader.LoadData;

import models.DepositItem;

import androidx.work.Operation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pages.LanguageItem;
import pages.RequestPanel;
import pages.UpdatePanel;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.room.RoomSQLiteQuery;

import com.google.android.gms.tasks.TaskCompletionSource;

import prefs.PrefUtils;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

// Handler shared by several roles; kind selects which role an instance plays.
public final class ResponseHandler implements Callback, OnApplyWindowInsetsListener, DataFetcher.DataCallback,
        ImageEncoder {
    /**
     * Selects the role; onFailure, onResponse and toString switch on it, and the kind-only
     * constructor uses it to choose which containers to create.
     */
    public final int kind;
    /**
     * Not final because getInstallationFile fills it lazily when a constructor left it null; every
     * other role treats it as fixed after construction.
     */
    public Object primary;
    public final Object secondary;

    /**
     * Kind 6 makes two synchronized weak-key maps for notifyListeners, kind 12 two
     * SparseIntArrays, kind 22 a LiveData plus a future for dispatchState, and any other kind a
     * HashMap with a LockPool for releaseLock.
     */
    public ResponseHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                this.primary = Collections.synchronizedMap(new WeakHashMap<>());
                this.secondary = Collections.synchronizedMap(new WeakHashMap<>());
                return;
            case 12:
                this.primary = new SparseIntArray();
                this.secondary = new SparseIntArray();
                return;
            case 22:
                this.primary = new MutableLiveData();
                this.secondary = SettableFuture.create();
                // Posts IN_PROGRESS right away so observers of the LiveData see a state before the
                // first real update arrives.
                dispatchState(Operation.IN_PROGRESS);
                return;
            default:
                this.primary = new HashMap<>();
                this.secondary = new LockPool(0);
                return;
        }
    }

    /**
     * Kind 0 role for the dependency queries below; the database is also handed to a
     * DependencyAdapter kept in secondary.
     */
    public ResponseHandler(WorkDatabase database) {
        this.kind = 0;
        this.primary = database;
        this.secondary = new DependencyAdapter(database, 0);
    }

    /**
     * Generic constructor for roles that get both slots from the caller, such as a Glide fetch
     * with its LoadData and LoadRequest, or a Retrofit callback with its loader and screen.
     */
    public ResponseHandler(Object secondary, int kind, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Leaves primary null, which is the state getInstallationFile expects before it builds the
     * file path from the AppInstance in secondary.
     */
    public ResponseHandler(int kind, Object secondary) {
        this.kind = kind;
        this.secondary = secondary;
    }

    public ResponseHandler(Object primary, Object secondary, int kind, boolean flag) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Both animation constructors use kind 8 and leave the unused slot null, so exactly one of
     * primary and secondary is set.
     */
    public ResponseHandler(Animator animator) {
        this.kind = 8;
        this.primary = null;
        this.secondary = animator;
    }

    public ResponseHandler(Animation animation) {
        this.kind = 8;
        this.primary = animation;
        this.secondary = null;
    }

    // Counts how many chunks of the given size are needed to hold total items.
    public static int countChunks(int total, int size) {
        // Counts up filled items and closes a chunk each time filled reaches size, then counts a
        // leftover partial chunk; for total 5 and size 2 the chunks close after items 2 and 4 and
        // the leftover item makes 3.
        int chunks = 0;
        int filled = 0;
        for (int index = 0; index < total;) {
            filled++;
            if (filled == size) {
                chunks++;
                filled = 0;
            } else if (filled > size) {
                chunks++;
                filled = 1;
            }
            index++;
        }
        // A total of zero or less skips the loop and returns 0; with size 1 every item closes its
        // own chunk, so the result equals total.
        if (filled > 0) {
            chunks++;
        }

        return chunks;
    }

    public File getInstallationFile() {
        // Double-checked so the path is built once even when several threads ask at the same time;
        // the inner test stops a second thread from rebuilding it after waiting on the lock.
        if (this.primary == null) {
            synchronized (this) {
                if (this.primary == null) {
                    AppInstance app = (AppInstance) this.secondary;
                    // Called before reading the context so a deleted app instance fails here
                    // rather than producing a path.
                    app.checkNotDeleted();
                    // The name embeds the instance's persistence key, so each AppInstance reads
                    // and writes its own installation file.
                    this.primary = new File(app.context.getFilesDir(), "PersistedInstallation." + ((AppInstance) this.secondary).persistenceKey() + ".json");
                }
            }
        }
        return (File) this.primary;
    }

    public ArrayList getDependentWorkIds(String prerequisiteId) {
        // Lists the work that names prerequisiteId as a prerequisite.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        // SQL comparison with NULL is never true, so a null id binds fine but returns an empty
        // list.
        if (prerequisiteId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, prerequisiteId);
        }
        ((WorkDatabase) this.primary).assertNotSuspendingTransaction();
        Cursor cursor = ((WorkDatabase) this.primary).query(query, null);
        try {
            // The cursor count presizes the list; null column values are kept as null entries
            // rather than skipped.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            // Cursor and pooled query are released in finally, so an exception while reading still
            // returns the query object to Room's pool.
            cursor.close();
            query.release();
        }
    }

    public boolean hasUnfinishedPrerequisites(String workSpecId) {
        boolean result = true;
        // The query yields 1 when no prerequisite of workSpecId is in a state other than 2, and 0
        // otherwise.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)", 1);
        // A null id matches no dependency row, so COUNT(*) is 0 and the method returns true.
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }
        ((WorkDatabase) this.primary).assertNotSuspendingTransaction();
        Cursor cursor = ((WorkDatabase) this.primary).query(query, null);
        try {
            // An empty cursor is treated the same as a 0 result and gives false, so true only
            // comes from a row whose first column is nonzero.
            if (cursor.moveToFirst()) {
                if (cursor.getInt(0) == 0) {
                    result = false;
                }
            } else {
                result = false;
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void onLoadFailed(Exception exc) {
        // primary is the LoadData this fetch was started for; secondary is the request that may
        // have moved on to another entry since.
        LoadRequest request = (LoadRequest) this.secondary;
        LoadData entry = (LoadData) this.primary;
        LoadData current = request.currentEntry;
        // Only the entry still current on the request may report; a failure from an earlier,
        // replaced fetch is dropped.
        if (current != null && current == entry) {
            Key originalKey = request.originalKey;
            DataFetcher fetcher = entry.fetcher;
            request.callback.onFetchFailed(originalKey, exc, fetcher, fetcher.getDataSource());
        }
    }

    @Override
    public void onDataReady(Object data) {
        LoadRequest request = (LoadRequest) this.secondary;
        LoadData entry = (LoadData) this.primary;
        LoadData current = request.currentEntry;
        // Same staleness check as onLoadFailed, so late data from a replaced entry is ignored.
        if (current != null && current == entry) {
            DiskCacheStrategy cacheStrategy = request.helper.cacheStrategy;
            // Cacheable non-null data is parked on the request and the job is rescheduled instead
            // of reported now; null data or a non-cacheable source goes straight to onFetchReady.
            if (data != null && cacheStrategy.isDataCacheable(entry.fetcher.getDataSource())) {
                // Keep the data so it can be written to the cache on the next run.
                request.pendingData = data;
                request.callback.reschedule();
            } else {
                Key key = entry.sourceKey;
                DataFetcher fetcher = entry.fetcher;
                // Reports entry.sourceKey as the source key alongside the request's originalKey.
                request.callback.onFetchReady(key, data, fetcher, fetcher.getDataSource(), request.originalKey);
            }
        }
    }

    /**
     * Writes the record with the same keys readInstallation reads back, storing the status as its
     * index from EnumOrdinals.toIndex.
     */
    public void saveInstallation(final InstallationEntry entry) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Fid", entry.fid);
            jsonObject.put("Status", EnumOrdinals.toIndex(entry.status));
            jsonObject.put("AuthToken", entry.authToken);
            jsonObject.put("RefreshToken", entry.refreshToken);
            jsonObject.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
            jsonObject.put("ExpiresInSecs", entry.expiresInSecs);
            jsonObject.put("FisError", entry.fisError);
            AppInstance app = (AppInstance) this.secondary;
            app.checkNotDeleted();
            // The JSON goes to a temporary file in the same files directory and is then renamed
            // over the persisted file, so the old file is replaced in one step rather than
            // rewritten in place.
            File tmpFile = File.createTempFile("PersistedInstallation", "tmp", app.context.getFilesDir());
            FileOutputStream out = new FileOutputStream(tmpFile);
            out.write(jsonObject.toString().getBytes("UTF-8"));
            out.close();
            // A failed rename raises IOException, which the catch below ends quietly like any JSON
            // or IO failure; the persisted file is then left as it was.
            if (!tmpFile.renameTo(getInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Empties only the first SparseIntArray made by kind 12; the second one is left as it is.
     */
    public void clearPrimary() {
        ((SparseIntArray) this.primary).clear();
    }

    /**
     * Every state reaches LiveData observers, but the future completes only on SUCCESS, with that
     * state, or on FAILURE, with its throwable; IN_PROGRESS leaves it pending.
     */
    public void dispatchState(Operation.State state) {
        ((MutableLiveData) this.primary).postValue(state);
        if (state instanceof Operation.State.SUCCESS) {
            ((SettableFuture) this.secondary).set((Operation.State.SUCCESS) state);
        } else if (state instanceof Operation.State.FAILURE) {
            ((SettableFuture) this.secondary).setException(((Operation.State.FAILURE) state).getThrowable());
        }
    }

    public InstallationEntry readInstallation() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Reads the file in 16 KB pieces into a growing buffer, so a file of any size is read in
        // full before parsing.
        byte[] buffer = new byte[16384];
        JSONObject jsonObject;
        try (FileInputStream fis = new FileInputStream(getInstallationFile())) {
            while (true) {
                int bytesRead = fis.read(buffer, 0, buffer.length);
                if (bytesRead < 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            jsonObject = new JSONObject(byteArrayOutputStream.toString());
        } catch (IOException | JSONException e) {
            // A missing, unreadable or malformed file falls back to an empty object, so every
            // field below takes its default: null strings, zero numbers and status index 0.
            jsonObject = new JSONObject();
        }
        String fid = jsonObject.optString("Fid", null);
        int statusIndex = jsonObject.optInt("Status", 0);
        String authToken = jsonObject.optString("AuthToken", null);
        String refreshToken = jsonObject.optString("RefreshToken", null);
        long tokenCreation = jsonObject.optLong("TokenCreationEpochInSecs", 0L);
        long expiresIn = jsonObject.optLong("ExpiresInSecs", 0L);
        String fisError = jsonObject.optString("FisError", null);
        // The stored index selects from the array EnumOrdinals.values(5) returns; an index outside
        // that array throws ArrayIndexOutOfBoundsException.
        int status = EnumOrdinals.values(5)[statusIndex];
        // A looked-up status of 0 is rejected, so the entry is never built without a status.
        if (status == 0) {
            throw new NullPointerException("Null registrationStatus");
        }

        // The constructor takes expiresIn before tokenCreation, the reverse of the order they are
        // read in above.
        return new InstallationEntry(fid, status, authToken, refreshToken, expiresIn, tokenCreation, fisError);
    }

    @Override
    public boolean encodeResource(Object resource, File file, Options options) {
        // resource must be a Resource holding a BitmapDrawable, whose bitmap is wrapped with the
        // pool before the delegate encoder sees it.
        Bitmap bitmap = ((BitmapDrawable) ((Resource) resource).get()).getBitmap();
        // primary is the BitmapPool and secondary the real encoder; the wrapper lets a drawable
        // resource be written by an encoder that takes bitmap resources.
        BitmapPool bitmapPool = (BitmapPool) this.primary;
        return ((ImageEncoder) this.secondary).encodeResource(new BitmapResource(bitmap, bitmapPool), file, options);
    }

    /**
     * Each call undoes one earlier acquire on safeKey; a key that was never acquired fails the
     * null check, and a count already at zero throws.
     */
    public void releaseLock(String safeKey) {
        LockEntry entry;
        synchronized (this) {
            entry = (LockEntry) ((HashMap) this.primary).get(safeKey);
            com.bumptech.glide.util.Preconditions.checkNotNull(entry, "Argument must not be null");
            int holders = entry.holders;
            if (holders < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + entry.holders);
            }
            // Decrements the holder count; only the last holder removes the entry from the map.
            int remaining = holders - 1;
            entry.holders = remaining;
            if (remaining == 0) {
                LockEntry removed = (LockEntry) ((HashMap) this.primary).remove(safeKey);
                // The removed entry must be the same one that was decremented; any other object in
                // the map under this key means the table is inconsistent and throws.
                if (removed.equals(entry)) {
                    LockPool lockPool = (LockPool) this.secondary;
                    synchronized (lockPool.queue) {
                        // Released entries are kept for reuse, but the pool stops taking them once
                        // it holds 10, so its size stays bounded.
                        if (lockPool.queue.size() < 10) {
                            lockPool.queue.offer(removed);
                        }
                    }
                } else {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + entry + ", but actually removed: " + removed + ", safeKey: " + safeKey);
                }
            }
        }
        // Unlocks after leaving the handler's monitor, so the map update is complete before a
        // waiting thread can take the lock, and the monitor is not held while it does.
        entry.lock.unlock();
    }

    public void notifyListeners(boolean all, Status status) {
        HashMap pending;
        // Both maps are copied under their own locks and then walked without holding them, so
        // callbacks cannot deadlock against callers that register or remove entries.
        synchronized ((Map) this.primary) {
            pending = new HashMap<>((Map) this.primary);
        }

        HashMap sources;
        synchronized ((Map) this.secondary) {
            sources = new HashMap<>((Map) this.secondary);
        }

        for (Map.Entry entry : (Set<Map.Entry>) pending.entrySet()) {
            if (all || (Boolean) entry.getValue()) {
                Intrinsics.checkNotNull(entry.getKey());
                throw null;
            }
        }

        // Keys are TaskCompletionSources and values say whether each is eligible; with all set
        // every one fails, otherwise only those marked true, each with an ApiException built from
        // status.
        for (Map.Entry entry : (Set<Map.Entry>) sources.entrySet()) {
            if (all || (Boolean) entry.getValue()) {
                ((TaskCompletionSource) entry.getKey()).trySetException(new ApiException(status));
            }
        }
    }

    @Override
    public int encodeMode(Options options) {
        // Defers to the wrapped encoder, so the mode matches the one encodeResource will use.
        return ((ImageEncoder) this.secondary).encodeMode(options);
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // onResponse also calls this with a null throwable when the body is missing, so no branch
        // reads th.
        switch (this.kind) {
            case 1:
                ((MultiCallback) this.primary).dismissDialog();
                return;
            case 9:
                ((MultiCallback) this.primary).dismissDialog();
                return;
            case 10:
                ((MultiCallback) this.primary).dismissDialog();
                return;
            // Besides closing the loader, this role shows a server-not-responding message on the
            // screen held in secondary.
            case 13: {
                ((MultiCallback) this.primary).dismissDialog();
                HowtoPlyActivity activity = (HowtoPlyActivity) this.secondary;
                final MessageDialog dialog = new MessageDialog(activity.getString(R.string.server_not_responding), "false");
                dialog.show(activity);
                dialog.listener = new ConfirmListener(dialog, 5);
                return;
            }
            case 14:
                ((MultiCallback) this.primary).dismissDialog();
                return;
            case 16:
                ((MultiCallback) this.primary).dismissDialog();
                return;
            case 17:
                ((MultiCallback) this.primary).dismissDialog();
                return;
            // This role has no loader to close; it only reports the login error on the activity.
            case 18:
                ((LoginWithMpinActivity) this.secondary).showLoginError();
                return;
            // Re-enables the UPI button so the user can retry after the network call failed.
            case 19:
                ((MultiCallback) this.primary).dismissDialog();
                ((AddPointActivity) this.secondary).upiButton.setEnabled(true);
                return;
            case 20: {
                ((MultiCallback) this.primary).dismissDialog();
                FundDepositHistory activity = (FundDepositHistory) this.secondary;
                MessageDialog dialog = new MessageDialog(activity.getString(R.string.server_not_responding), "false");
                dialog.show(activity);
                dialog.listener = new ResultCallbackAdapter(dialog, 2);
                return;
            }
            // Any kind not listed closes a PopupDialog and finishes a UpiGatewayActivity, so an
            // instance reaching here must hold those two types.
            default:
                ((PopupDialog) this.primary).dialog.dismiss();
                ((UpiGatewayActivity) this.secondary).finish();
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        JSONArray array;
        JSONObject item;
        // The same kind numbers select roles in onFailure, which also takes an HTTP error (no
        // body). A JSONException in any branch is rethrown as a RuntimeException.
        if (response.body() == null) {
            // Handing off to onFailure keeps one exit path per role, so each screen's loader is
            // closed and its error handling runs.
            onFailure(call, null);
            return;
        }
        switch (this.kind) {
            case 1: {
                StarBitHistoryActivity activity = (StarBitHistoryActivity) this.secondary;
                try {
                    JSONObject body = new JSONObject(((JsonObject) response.body()).toString());

                    String status = body.getString("status");

                    // The list is cleared only when status is "true" and bid_data is present; any
                    // other reply keeps the old items on screen.
                    if (status.equals("true")) {

                        boolean hasBidData = body.has("bid_data");
                        if (hasBidData) {
                            activity.items.clear();

                            array = body.getJSONArray("bid_data");
                            for (int i = 0; i < array.length(); i++) {
                                item = array.getJSONObject(i);
                                BidItem bid = new BidItem();
                                bid.resultDate = item.getString("result_date");
                                bid.gameName = item.getString("game_name");
                                bid.pana = item.getString("pana");
                                bid.session = item.getString("session");
                                bid.digits = item.getString("digits");
                                bid.closeDigits = item.getString("closedigits");
                                bid.points = item.getString("points");
                                // The value is dropped, but getString still throws if bid_tx_id is
                                // absent, so such an item stops the whole parse.
                                item.getString("bid_tx_id");
                                bid.payStatus = item.getString("pay_status");
                                bid.bidDate = item.getString("bid_date");
                                bid.insertDate = item.getString("insert_date");
                                bid.bidId = item.getString("bid_id");
                                bid.openDeclareStatus = item.getString("open_decleare_status");
                                activity.items.add(bid);
                                // The adapter is notified after each added bid rather than once at
                                // the end.
                                activity.adapter.notifyDataSetChanged();
                            }
                        }
                    }


                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                ((MultiCallback) this.primary).dismissDialog();
                return;
            }
            case 9:
                ((MultiCallback) this.primary).dismissDialog();
                try {
                    JSONObject body = new JSONObject(((JsonObject) response.body()).toString());
                    boolean equals = body.getString("status").equals("true");
                    MainActivity activity = (MainActivity) this.secondary;
                    if (equals) {
                        // Only the first ticket of ticket_data is used; its ticketid is passed to
                        // ChatActivity under the extra "ticketId".
                        JSONObject ticket = body.getJSONArray("ticket_data").getJSONObject(0);
                        Intent intent = new Intent(activity, ChatActivity.class);
                        intent.putExtra("ticketId", ticket.getString("ticketid"));
                        activity.startActivity(intent);
                    }
                    // A status of "false" opens a new ticket dialog with the activity's support
                    // list; any status other than "true" or "false" does nothing.
                    if (body.getString("status").equals("false")) {
                        new TicketDialog().open(activity, activity.supportList);
                        return;
                    }
                    return;

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 10:
                try {
                    JSONObject body = new JSONObject(((JsonObject) response.body()).toString());
                    boolean hasStatus = body.has("status");
                    GmesActivity activity = (GmesActivity) this.secondary;
                    // Without a status key, game_status is read unconditionally. With a status
                    // other than "true", gameStatus keeps its earlier value.
                    if (!hasStatus) {
                        activity.gameStatus = body.getString("game_status");
                    } else if (body.getString("status").equals("true")) {
                        activity.gameStatus = body.getString("game_status");
                    }

                    // Status "1" shows the top scroll view and "2" the bottom one; any other value
                    // leaves both views as they were, and either way the title is set only in
                    // those two cases.
                    if (activity.gameStatus.equals("1")) {
                        activity.topScroll.setVisibility(View.VISIBLE);
                        activity.bottomScroll.setVisibility(View.GONE);
                        activity.titleText.setText(activity.gameData.name + " DASHBOARD");
                    }
                    if (activity.gameStatus.equals("2")) {
                        activity.topScroll.setVisibility(View.GONE);
                        activity.bottomScroll.setVisibility(View.VISIBLE);
                        activity.titleText.setText(activity.gameData.name + " DASHBOARD");
                    }
                    ((MultiCallback) this.primary).dismissDialog();

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                return;
            case 13:
                try {
                    JSONObject body = new JSONObject(((JsonObject) response.body()).toString());
                    boolean equals = body.getString("status").equals("true");
                    MultiCallback loader = (MultiCallback) this.primary;
                    HowtoPlyActivity activity = (HowtoPlyActivity) this.secondary;
                    // New languages are appended without clearing the list, so a second successful
                    // reply adds to what is already shown.
                    if (equals) {

                        array = body.getJSONArray("content");
                        for (int i = 0; i < array.length(); i++) {
                            item = array.getJSONObject(i);
                            LanguageItem language = new LanguageItem();
                            language.english = item.getString("language_eng");
                            language.original = item.getString("lenguage_org");
                            language.id = item.getString("id");
                            activity.items.add(language);
                        }
                        activity.adapter.notifyDataSetChanged();
                        loader.dismissDialog();

                    }
                    // On "false" the server's msg is shown; the loader is then closed at the end
                    // for every status.
                    if (body.getString("status").equals("false")) {
                        MessageDialog dialog = new MessageDialog(body.getString("msg"), body.getString("status"));
                        dialog.show(activity);
                        dialog.listener = new ConfirmListener(dialog, 4);
                    }

                    loader.dismissDialog();

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                return;
            case 14:
                ((MultiCallback) this.primary).dismissDialog();
                try {
                    JSONObject body = new JSONObject(((JsonObject) response.body()).toString());
                    boolean equals = body.getString("status").equals("true");
                    RequestPanel panel = (RequestPanel) this.secondary;
                    // On "true" the dialog listener gets this handler with code 13; on "false" a
                    // ConfirmListener with code 8 is used instead.
                    if (equals) {
                        final MessageDialog dialog = new MessageDialog(body.getString("msg"), body.getString("status"));
                        dialog.show(panel.context);
                        dialog.listener = new ResultAction(this, 13, dialog);
                    }
                    if (body.getString("status").equals("false")) {
                        final MessageDialog dialog = new MessageDialog(body.getString("msg"), body.getString("status"));
                        dialog.show(panel.context);
                        dialog.listener = new ConfirmListener(dialog, 8);
                    }
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 16:
                ((MultiCallback) this.primary).dismissDialog();
                try {
                    JSONObject body = new JSONObject(((JsonObject) response.body()).toString());
                    boolean equals = body.getString("status").equals("true");
                    UpdatePanel panel = (UpdatePanel) this.secondary;
                    // Same pattern as the request panel role, with code 15 on success and a
                    // ConfirmListener with code 12 on failure.
                    if (equals) {
                        final MessageDialog dialog = new MessageDialog(body.getString("msg"), body.getString("status"));
                        dialog.show(panel.context);
                        dialog.listener = new ResultAction(this, 15, dialog);
                    }
                    if (body.getString("status").equals("false")) {
                        final MessageDialog dialog = new MessageDialog(body.getString("msg"), body.getString("status"));
                        dialog.show(panel.context);
                        dialog.listener = new ConfirmListener(dialog, 12);
                    }
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 17:
                try {
                    JSONObject body = new JSONObject(((JsonObject) response.body()).toString());

                    String status = body.getString("status");

                    // Mirrors the kind 1 bid history, but fills the jackpot screen's own list and
                    // adapter.
                    if (status.equals("true")) {

                        boolean hasBidData = body.has("bid_data");
                        if (hasBidData) {
                            KingJackpotBidHistory activity = (KingJackpotBidHistory) this.secondary;
                            activity.historyItems.clear();

                            array = body.getJSONArray("bid_data");
                            for (int i = 0; i < array.length(); i++) {
                                item = array.getJSONObject(i);
                                BidItem bid = new BidItem();
                                bid.resultDate = item.getString("result_date");
                                bid.gameName = item.getString("game_name");
                                bid.pana = item.getString("pana");
                                bid.session = item.getString("session");
                                bid.digits = item.getString("digits");
                                bid.closeDigits = item.getString("closedigits");
                                bid.points = item.getString("points");
                                item.getString("bid_tx_id");
                                bid.payStatus = item.getString("pay_status");
                                bid.bidDate = item.getString("bid_date");
                                bid.insertDate = item.getString("insert_date");
                                bid.bidId = item.getString("bid_id");
                                bid.openDeclareStatus = item.getString("open_decleare_status");
                                activity.historyItems.add(bid);
                                activity.historyAdapter.notifyDataSetChanged();
                            }
                        }
                    }


                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                ((MultiCallback) this.primary).dismissDialog();
                return;
            case 18:
                // The body is already known to be non-null here, so this branch also reaches the
                // error when the HTTP status is not successful.
                if (!response.isSuccessful() || response.body() == null) {
                    ((LoginWithMpinActivity) this.secondary).showLoginError();

                } else {
                    JsonObject parseResponse = (JsonObject) response.body();
                    // The status field is read as a JSON boolean here, unlike the other roles,
                    // which compare a status string with "true".
                    if (parseResponse.get("status").getAsBoolean()) {
                        // The token is saved before loginWithMpin, so it is already stored when
                        // login continues with the value held in primary.
                        PrefUtils.saveString((LoginWithMpinActivity) this.secondary, "jwt_token", parseResponse.get("token").getAsString());

                        ((LoginWithMpinActivity) this.secondary).loginWithMpin((String) this.primary);

                        return;

                    }
                    ((LoginWithMpinActivity) this.secondary).showLoginError();
                }
                return;
            case 19:
                ((MultiCallback) this.primary).dismissDialog();
                try {
                    JSONObject body = new JSONObject(((JsonObject) response.body()).toString());
                    boolean equals = body.getString("status").equals("true");
                    AddPointActivity activity = (AddPointActivity) this.secondary;
                    // A success clears the amount field and reloads the wallet; the server's msg
                    // dialog is shown for every status.
                    if (equals) {
                        activity.amountInput.setText("");
                        activity.loadWallet();
                    }
                    final MessageDialog dialog = new MessageDialog(body.getString("msg"), body.getString("status"));
                    dialog.show(activity);
                    dialog.listener = new ConfirmListener(dialog, 18);

                    // Shows whatever the wallet_amt preference holds at this moment, or an empty
                    // string if it was never saved.
                    activity.walletText.setText(PrefUtils.getPrefs(activity).getString("wallet_amt", ""));
                    activity.upiButton.setEnabled(true);
                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            case 20: {
                FundDepositHistory activity = (FundDepositHistory) this.secondary;
                // The call is kept on the activity before parsing, so the screen holds the latest
                // request even if parsing later fails.
                activity.historyCall = call;
                try {
                    JSONObject body = new JSONObject(((JsonObject) response.body()).toString());
                    boolean equals = body.getString("status").equals("true");
                    MultiCallback loader = (MultiCallback) this.primary;
                    if (equals) {
                        array = body.getJSONArray("result");
                        // The list is cleared only on "true", so a failed reply keeps the previous
                        // deposits visible.
                        activity.items.clear();
                        for (int i = 0; i < array.length(); i++) {
                            item = array.getJSONObject(i);
                            DepositItem deposit = new DepositItem();
                            deposit.amount = item.getString("amount");
                            // The values of tx_request_number, txn_ref and deposit_type are
                            // dropped, but each must still be present or the parse throws.
                            item.getString("tx_request_number");
                            deposit.txnId = item.getString("txn_id");
                            item.getString("txn_ref");
                            deposit.insertDate = item.getString("insert_date");
                            deposit.paymentMethod = item.getString("payment_method");
                            deposit.fundStatus = item.getString("fund_status");
                            item.getString("deposit_type");
                            activity.items.add(deposit);
                        }
                        activity.adapter.notifyDataSetChanged();
                        loader.dismissDialog();

                    }
                    if (body.getString("status").equals("false")) {
                        final MessageDialog dialog = new MessageDialog(body.getString("msg"), body.getString("status"));
                        dialog.show(activity);
                        dialog.listener = new ResultCallbackAdapter(dialog, 1);
                    }

                    loader.dismissDialog();

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
            default:
                ((PopupDialog) this.primary).dialog.dismiss();
                try {
                    // The parsed object is not kept; parsing only has to succeed before the
                    // gateway activity is finished.
                    new JSONObject(((JsonObject) response.body()).toString());
                    ((UpiGatewayActivity) this.secondary).finish();

                    return;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The callback gets a fresh copy of the stored padding, so it can change the copy while
        // each later insets pass starts again from the original values.
        InsetsPadding copy = new InsetsPadding();
        InsetsPadding original = (InsetsPadding) this.secondary;
        copy.start = original.start;
        copy.top = original.top;
        copy.end = original.end;
        copy.bottom = original.bottom;
        return ((InsetsCallback) this.primary).onInsets(view, insets, copy);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 15:
                String text = "[ ";
                // A null Variable prints as "[ ] null"; otherwise the first 9 entries of strengths
                // are listed, and an array shorter than 9 throws.
                if (((Variable) this.primary) != null) {
                    for (int i = 0; i < 9; i++) {
                        text = text + ((Variable) this.primary).strengths[i] + " ";
                    }
                }
                return text + "] " + ((Variable) this.primary);
            default:
                // Every kind other than 15 uses the default Object form of class name and hash.
                return super.toString();
        }
    }
}
