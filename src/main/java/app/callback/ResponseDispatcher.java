/*
 * A single class plays many unrelated roles, and the integer type fixed at construction selects
 * which one applies. The roles are: Retrofit callbacks that parse JSON into screens and dialogs;
 * bookkeeping for an int array of slot positions with a list of Slot records; a lock-guarded map
 * of work tracker tokens; fan-out of fragment lifecycle events to registered callbacks; Room
 * queries on a preference table; action-mode delegation; and a dialog result listener. The fields
 * target and data hold whatever each role needs, and every method casts them to the types its
 * constructor stored. A method called on an instance built for a different role fails with
 * ClassCastException or NullPointerException, so callers must pair each constructor with its own
 * methods.
 */
package app.callback;

import androidx.appcompat.view.ActionMode;
import app.dialog.MessageDialog;
import app.bidlist.ConfirmListener;
import app.bidlist.StarlineDataObject;
import com.google.android.gms.common.internal.Preconditions;
import kotlin.collections.CollectionsKt;
import androidx.room.RoomSQLiteQuery;
import app.decode.ImageLoadResult;
import app.delegate.ActionModeAnimatorListener;
import app.delegate.ActionModeHost;
import app.dialog.EditDialogHolder;
import app.dispatch.DispatchResult;
import app.error.ErrorTask;
import model.GameData;
import app.history.WithdrawRecord;
import games.ActivityHolder;
import app.image.ImageTarget;
import app.imageload.ImageLoadListener;
import app.imageload.MarkedBuffer;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonObject;
import app.layout.Slot;
import app.messaging.MessengerProxy;
import app.api.ApiClient;
import app.list.ItemHolder;
import records.ResultRecord;
import app.notify.Notifier;
import prefs.PrefUtils;
import app.login.RegisterFragment;
import app.ui.NetworkUtils;
import app.task.CallbackTask;
import time.TimeUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import app.point.handlers.ResultCallbackAdapter;
import app.point.handlers.WithdrawPointClickListener;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.WorkGenerationalId;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.impl.WorkDatabase;

import com.milavia.funmatka.NotificationActivity;
import com.milavia.funmatka.R;
import com.milavia.funmatka.dashbord.DashboardFragment;
import com.milavia.funmatka.kingjackpot.KingJackporResultActivity;
import com.milavia.funmatka.loginactivity.LoginWithMpinActivity;
import com.milavia.funmatka.loginactivity.RecoverMpinLogin;
import com.milavia.funmatka.mainproject.ResultEntry;
import com.milavia.funmatka.point.AddbankDetailsActivity;
import com.milavia.funmatka.point.FundWithdrawHistory;
import com.milavia.funmatka.starline.StarLineActivity;
import com.milavia.funmatka.utils.ResultListener;
import com.milavia.funmatka.utils.DateClickListener;
import com.milavia.funmatka.utils.SignatureUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Multi-purpose helper whose behaviour is selected by {@link #type}; the meaning of
 * {@link #target} and {@link #data} depends on that type.
 */
public final class ResponseDispatcher implements Callback, ImageLoadListener, ActionMode.Callback, ResultListener {

    /**
     * Fixed at construction. onResponse, onFailure, toString and onResult branch on it; the other
     * methods depend only on what the constructor placed in target and data.
     */
    public final int type;
    /**
     * Role-dependent payload. Depending on the role it is a slot int[], a lock monitor, a listener
     * list, a WorkDatabase, a Calendar, a Notifier, a MultiCallback loader or an
     * ActionMode.Callback delegate. It is public, so callers may also assign it directly.
     */
    public Object target;
    /**
     * Role-dependent companion to target. It can be a Slot list, a tracker map, a FragmentManager,
     * a preference DAO, a Handler, the screen a response updates, or an ActionModeHost.
     */
    public Object data;

    /**
     * Only type 22 gets working state here. Every other value leaves target and data null, so any
     * method needing them fails until a caller assigns the public fields.
     */
    public ResponseDispatcher(int type) {
        this.type = type;
        switch (type) {

            // target becomes a private monitor for the synchronized tracker methods, and data
            // becomes the insertion-ordered map from WorkGenerationalId to StartStopToken that
            // those methods read and change.
            case 22:

                this.target = new Object();
                this.data = new LinkedHashMap();
                return;
            // These values all fall through to the empty default, so the fields keep their null
            // initial values.
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 23:
            default:
        }
    }

    /**
     * Wraps a remote binder by its interface descriptor. A plain messenger binder becomes a
     * Messenger in target, a compat messenger binder becomes a MessengerProxy in data, and any
     * other descriptor is logged and rejected with RemoteException. The descriptor lookup itself
     * can also throw RemoteException.
     */
    public ResponseDispatcher(IBinder binder) throws RemoteException {
        this.type = 4;
        String descriptor = binder.getInterfaceDescriptor();

            boolean isMessengerBinder = false;
            // The reference check matches only when the very same String instance comes back; the
            // equals check in the else branch handles equal text held in another instance, and a
            // null descriptor skips both.
            if (descriptor == "android.os.IMessenger") {
                isMessengerBinder = true;
            } else
        {
            if (descriptor != null) {
                if (descriptor.equals("android.os.IMessenger")) {
                    isMessengerBinder = true;
                }
            }
        }

        // Exactly one of target or data is non-null after a successful match, so code reading this
        // instance can tell the two binder kinds apart by which field is set.
        if (isMessengerBinder) {
            this.target = new Messenger(binder);
            this.data = null;
            return;
        }

            boolean isMessengerCompatBinder = false;
            if (descriptor == "com.google.android.gms.iid.IMessengerCompat") {
                isMessengerCompatBinder = true;
            }
            else
        {
            if (descriptor != null) {
                if (descriptor.equals("com.google.android.gms.iid.IMessengerCompat")) {
                    isMessengerCompatBinder = true;
                }
            }
        }

        if (isMessengerCompatBinder) {
            this.target = null;
            this.data = new MessengerProxy(binder);
            return;
        }
        // String.valueOf turns a null descriptor into the text "null", so the warning is logged
        // even when the binder reports no descriptor.
        Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(descriptor)));
        throw new RemoteException();
    }

    /**
     * Type 2 with three values. target holds them in the order given, and data pairs each one with
     * an evenly spaced fraction. For example, (4, 7, 9) gives {4, 7, 9} matched to {0, 0.5, 1}.
     */
    public ResponseDispatcher(int animType, int order, int interpolation) {
        this.type = 2;
        int[] orders = {animType, order, interpolation};
        this.target = orders;
        float[] defaultInterps = {0, 0.5f, 1};
        this.data = defaultInterps;
    }

    /**
     * Two-value form of the constructor above; the values are matched to the fractions 0 and 1,
     * the two ends of the range.
     */
    public ResponseDispatcher(int animType, int order) {
        this.type = 2;
        int[] orders = {animType, order};
        this.target = orders;
        float[] defaultInterps = {0, 1};
        this.data = defaultInterps;
    }

    /**
     * Builds the same parallel arrays from lists. The second list must have at least as many
     * entries as the first, or get throws IndexOutOfBoundsException. Entries must be Integer and
     * Float, since a wrong type fails the cast and a null fails unboxing. For example, [3, 8] with
     * [0.2f, 0.9f] gives target {3, 8} and data {0.2, 0.9}.
     */
    public ResponseDispatcher(ArrayList animTypes, ArrayList fractions) {
        this.type = 2;
        int size = animTypes.size();
        int[] values = new int[size];
        this.target = values;

        float[] fractionArray = new float[size];
        this.data = fractionArray;

        for (int index = 0; index < size; index++) {
            ((int[]) this.target)[index] = (Integer) animTypes.get(index);
            ((float[]) this.data)[index] = (Float) fractions.get(index);
        }
    }

    /**
     * Type 10 keeps a Calendar set to now in target and the view in data. The view's click
     * listener gets this instance, so it can read and update both fields. A null view is stored
     * but gets no listener.
     */
    public ResponseDispatcher(Context context, TextView dateView) {
        this.type = 10;
        this.target = Calendar.getInstance();
        this.data = dateView;
        if (dateView != null) {
            dateView.setOnClickListener(new DateClickListener(this, context, 0));
        }
    }

    /**
     * Type 6 pairs a subject with an empty list of text parts. appendParam fills the list and
     * toString prints the parts after the subject's class name. A null subject is rejected at once
     * by checkNotNull.
     */
    public ResponseDispatcher(Object subject) {
        this.type = 6;
        Preconditions.checkNotNull(subject);
        this.data = subject;
        this.target = new ArrayList<>();
    }

    /**
     * Generic constructor that stores both payloads exactly as given. Note the argument order here
     * is data, type, target.
     */
    public ResponseDispatcher(Object data, int type, Object target) {
        this.type = type;
        this.data = data;
        this.target = target;
    }

    /**
     * Same idea with the order target, data, type. Only the first three arguments are stored.
     */
    public ResponseDispatcher(Object target, Object data, int type, boolean flag) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

    /**
     * Frees a position in the slot array (target, where -1 marks empty) and clears up to the next
     * tracked Slot in data. It returns the first index not cleared, or -1 when there is no array
     * or the position is past its end. Example with length 10 and Slot indices [2, 5, 8]:
     * releaseSlot(3) finds no exact match, takes 5 as the next Slot and removes it, fills indices
     * 3 to 5 with -1, and returns 6.
     */
    public int releaseSlot(int slot) {
        // A null array means nothing has been stored yet, so there is nothing to release.
        if (((int[]) this.target) == null) {
            return -1;
        } else if (slot >= ((int[]) this.target).length) {
            return -1;
        } else {
            int afterSlotIndex = -1;
            // With no Slot list, afterSlotIndex stays -1 and the whole tail from slot onward is
            // cleared.
            if (((List) this.data) != null) {
                Slot matching = null;
                // Scanning from the end picks the last Slot whose index equals the position, if
                // the list holds more than one.
                for (int index = ((List) this.data).size() - 1; index >= 0; index--) {
                    Slot candidate = (Slot) ((List) this.data).get(index);
                    if (candidate.index == slot) {
                        matching = candidate;
                        break;
                    }
                }
                // The exact match is removed before the next search, so that search cannot return
                // it again.
                if (matching != null) {
                    ((List) this.data).remove(matching);
                }
                int afterSlot = -1;
                int position = 0;
                // Stops at the first Slot whose index is not below the position. This is the next
                // one only if the list is kept in ascending index order, which insertSlots and
                // removeSlots preserve because they shift all later indices by the same amount.
                while (true) {
                    if (position >= ((List) this.data).size())
                        break;
                    if (((Slot)((List) this.data).get(position)).index < slot)
                        ++position;
                    else
                    {
                        afterSlot = position;
                        break;
                    }
                }
                // The boundary Slot found here is also removed from the list, so the region it
                // closed is released together with the freed position.
                if (afterSlot != -1) {
                    Slot afterSlotObject = (Slot)((List) this.data).get(afterSlot);
                    ((List) this.data).remove(afterSlot);
                    afterSlotIndex = afterSlotObject.index;
                }
            }

            // No boundary was found, so everything from slot to the end is cleared and the full
            // length is returned.
            if (afterSlotIndex == -1) {
                Arrays.fill((int[]) this.target, slot, ((int[]) this.target).length, -1);
                return ((int[]) this.target).length;
            } else {
                // Clamps a boundary index that lies beyond the array. With length 10 and a
                // boundary at 14, the fill covers slot to 9 and the method returns 10.
                afterSlotIndex = Math.min(afterSlotIndex, ((int[]) this.target).length - 1);
                Arrays.fill((int[]) this.target, slot, afterSlotIndex + 1, -1);
                return afterSlotIndex + 1;
            }
        }
    }

    /**
     * Opens count empty positions at startSlot by shifting later values to the right, and moves
     * every Slot at or after startSlot up by count. Values shifted past the end of the array are
     * dropped. For example, with length 10, insertSlots(2, 3) copies indices 2 to 6 into 5 to 9,
     * fills 2 to 4 with -1, and turns a Slot at index 4 into index 7.
     */
    public void insertSlots(int startSlot, int count) {
        if (((int[]) this.target) != null) {
            // A start at or past the current length is ignored, and so is a null array; nothing
            // grows in either case.
            if (startSlot < ((int[]) this.target).length) {
                // Grows the array, if needed, so that index startSlot + count exists. The copy
                // length computed next is never negative because of this.
                ensureCapacity(startSlot + count);
                int length = ((int[]) this.target).length;
                System.arraycopy((int[]) this.target, startSlot, (int[]) this.target, startSlot + count, length - startSlot - count);
                Arrays.fill((int[]) this.target, startSlot, startSlot + count, -1);
                if (((List) this.data) != null) {
                    // Iterating from the end matches removeSlots. The list is only changed in
                    // place here, not shrunk.
                    for (int index = ((List) this.data).size() - 1; index >= 0; index--) {
                        Slot slot = (Slot)((List) this.data).get(index);
                        if (slot.index >= startSlot) {
                            slot.index += count;
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes count positions at startSlot by shifting later values to the left and filling the
     * freed tail with -1. Slots inside the deleted range are dropped and later Slots move down by
     * count. For example, with length 10, removeSlots(2, 3) copies indices 5 to 9 into 2 to 6,
     * fills 7 to 9 with -1, removes a Slot at 3, and turns a Slot at 6 into 3.
     */
    public void removeSlots(int startSlot, int count) {
        if (((int[]) this.target) != null) {
            if (startSlot < ((int[]) this.target).length) {
                int end = startSlot + count;
                // Ensures index end exists so the copy source starts inside the array, even when
                // the removed range runs past the old end.
                ensureCapacity(end);
                int length = ((int[]) this.target).length;
                System.arraycopy((int[]) this.target, end, (int[]) this.target, startSlot, length - startSlot - count);
                int[] slots = (int[]) this.target;
                // The last count positions now hold stale copies after the shift, so they are
                // reset to empty.
                int fillStart = ((int[]) this.target).length - count;
                int fillEnd = ((int[]) this.target).length;
                Arrays.fill(slots, fillStart, fillEnd, -1);
                if (((List) this.data) != null) {
                    // Walking backwards lets remove(index) run without skipping the element that
                    // would slide into the current position.
                    for (int index = ((List) this.data).size() - 1; index >= 0; index--) {
                        Slot slot = (Slot)((List) this.data).get(index);

                        if (slot.index >= startSlot) {
                            if (slot.index < end) {
                                ((List) this.data).remove(index);
                            } else {
                                slot.index -= count;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands a result to the Notifier in target, on the thread of the Handler in data. Code 0
     * counts as success and passes the value on; any other code is passed to an error task.
     * Nothing is delivered synchronously.
     */
    public void dispatchResult(DispatchResult result) {
        if (result.code == 0) {
            ((Handler) this.data).post(new CallbackTask((Notifier) this.target, result.value, 9, false));
        } else {
            ((Handler) this.data).post(new ErrorTask((Notifier) this.target, result.code, 1));
        }
    }

    /**
     * Removes every tracker token whose key has the given work spec id, whatever its generation,
     * and returns those tokens in the map's insertion order. The result is an empty list when none
     * match. A null id is rejected by checkNotNullParameter before the lock is taken.
     */
    public List removeByWorkSpecId(String workSpecId) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        List list;
        // All tracker methods lock the same monitor in target, so lookups and changes to the map
        // never interleave between threads.
        synchronized (this.target) {
            LinkedHashMap trackers = (LinkedHashMap) this.data;
            LinkedHashMap matching = new LinkedHashMap<>();
            // Matches are copied out first and deleted in a second loop, because removing from a
            // map while iterating its entry set would throw ConcurrentModificationException.
            for (Map.Entry entry : (Set<Map.Entry>) trackers.entrySet()) {
                if (Intrinsics.areEqual(((WorkGenerationalId) entry.getKey()).getWorkSpecId(), workSpecId)) {
                    matching.put(entry.getKey(), entry.getValue());
                }
            }
            for (WorkGenerationalId trackerId : (Set<WorkGenerationalId>) matching.keySet()) {
                ((LinkedHashMap) this.data).remove(trackerId);
            }
            // The list is built while still holding the lock, from the local copy rather than the
            // shared map, so later changes to the map do not affect it.
            list = CollectionsKt.toList(matching.values());
        }
        return list;
    }

    /**
     * Removes the token for one exact generational id. It returns null when that id is not
     * tracked.
     */
    public StartStopToken removeTracker(WorkGenerationalId id) {
        Intrinsics.checkNotNullParameter(id, "id");
        StartStopToken entry;
        synchronized (this.target) {
            entry = (StartStopToken) ((LinkedHashMap) this.data).remove(id);
        }
        return entry;
    }

    /**
     * Returns the token stored for the id, creating and storing one on first request. Repeated
     * calls with an equal id get the same token. The check and the insert happen under one lock,
     * so two threads cannot both create a token for the same id.
     */
    public StartStopToken getOrCreateTracker(WorkGenerationalId trackerId) {
        StartStopToken entry;
        synchronized (this.target) {
            LinkedHashMap trackers = (LinkedHashMap) this.data;
            Object existing = trackers.get(trackerId);
            if (existing == null) {
                existing = new StartStopToken(trackerId);
                trackers.put(trackerId, existing);
            }
            entry = (StartStopToken) existing;
        }
        return entry;
    }

    /**
     * Adds one key=value part for toString to print, keeping call order. The value is turned into
     * text by string concatenation, so null appears as "null". For example, appendParam(5,
     * "count") adds "count=5".
     */
    public void appendParam(Object value, String key) {
        ArrayList<String> queries = (ArrayList) this.target;
        String paramString = key + "=" + value;
        queries.add(paramString);
    }

    /**
     * Only type 6 has a custom form: the subject's simple class name followed by the parts in
     * braces, joined with commas. For example, it prints Foo{count=5, name=x}. Every other type
     * uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.type) {

            case 6: {
                StringBuilder builder = new StringBuilder(100);
                builder.append(this.data.getClass().getSimpleName()).append('{');
                int size = ((ArrayList) this.target).size();
                // A separator is written only between parts, so one part gives Foo{a} and no parts
                // give Foo{}.
                for (int arrayPos = 0; arrayPos < size; ++arrayPos) {
                    builder.append((String)((ArrayList) this.target).get(arrayPos));
                    if (arrayPos < size - 1) {
                        builder.append(", ");
                    }
                }
                builder.append('}');
                return builder.toString();
            }

            default:

                return super.toString();
        }
    }

    /**
     * For most types, target is the MultiCallback loader to dismiss and data is the screen the
     * response updates. Each body is converted from a Gson JsonObject to text and re-parsed with
     * org.json. A missing key or wrong value type throws JSONException, which is rethrown as
     * RuntimeException; branches that dismiss the loader after parsing then never reach that call.
     */
    @Override
    public void onResponse(Call call, Response response) {
        // An HTTP error has no body and is taken as a failed call.
        if (response.body() == null) {
            // The failure path ignores its Throwable, so passing null here is enough to reach the
            // same dismiss-and-report handling by type.
            onFailure(call, null);
            return;
        }
        switch (this.type) {
            case 1:
                // Starline list. The call is kept on the activity. An empty JSON object skips
                // parsing, but the loader is still dismissed below.
                StarLineActivity starLineActivity = (StarLineActivity) this.data;

                    starLineActivity.pendingCall = call;
                if (((JsonObject) response.body()).size() != 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(((JsonObject) response.body()).toString());

                        // Values that are read and discarded still act as required fields, since a
                        // missing key throws here before any state changes.
                        jsonObject.getString("web_starline_chart_url");
                        JSONArray result = jsonObject.getJSONArray("result");

                        // Clearing before the loop makes each response replace the list instead of
                        // adding to it.
                        starLineActivity.items.clear();
                        for (int i = 0; i < result.length(); i++) {

                            JSONObject obj = result.getJSONObject(i);
                            StarlineDataObject starlineDataObject = new StarlineDataObject();
                            starlineDataObject.gameId = obj.getString("game_id");
                            starlineDataObject.gameName = obj.getString("game_name");
                            // These discarded reads make every one of these keys mandatory in each
                            // element; one missing key aborts the whole update partway through.
                            obj.getString("game_name_hindi");
                            obj.getString("open_time");
                            obj.getString("open_time_sort");
                            obj.getString("close_time");
                            obj.getString("msg");
                            starlineDataObject.msgStatus = obj.getString("msg_status");
                            starlineDataObject.openResult = obj.getString("open_result");
                            obj.getString("time_srt");
                            obj.getString("close_time_srt");
                            obj.getString("close_result");
                            starLineActivity.items.add(starlineDataObject);
                        }
                        starLineActivity.adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                ((MultiCallback) this.target).dismissDialog();
                return;

            // Game rates. Only the first entry of game_rates is used, and an empty array throws
            // from getJSONObject(0). Values 10 and 95, for example, are shown as 10-95.
            case 9:

                try {
                    JSONObject jo = new JSONObject(((JsonObject) response.body()).toString());
                    if (jo.getString("status").equals("true")) {
                        JSONArray result = jo.getJSONArray("game_rates");
                        JSONObject jsonModel = result.getJSONObject(0);
                        DashboardFragment dashboardFragment = (DashboardFragment) this.data;

                            String entry = jsonModel.getString("single_digit_val_1") + "-" + jsonModel.getString("single_digit_val_2");
                            dashboardFragment.extraText.setText(entry);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                ((MultiCallback) this.target).dismissDialog();
                return;
            // Notices. Status "true" replaces the list and "false" shows the server message in a
            // dialog. Any other status does neither, but the loader is still dismissed after both
            // checks.
            case 13:

                NotificationActivity noticesActivity = (NotificationActivity) this.data;

                    noticesActivity.call = call;
                try {
                    JSONObject jsonObject = new JSONObject(((JsonObject) response.body()).toString());

                    // The status is compared as text, so a boolean true in the JSON also matches,
                    // because org.json getString renders it as "true".
                    boolean success = jsonObject.getString("status").equals("true");
                    MultiCallback loading = (MultiCallback) this.target;
                    if (success) {

                        JSONArray result = jsonObject.getJSONArray("notices");
                        noticesActivity.notices.clear();
                        for (int i = 0; i < result.length(); i++) {

                            JSONObject jsonModel = result.getJSONObject(i);
                            ResultRecord model = new ResultRecord();
                            model.subtitle = jsonModel.getString("notice_msg");
                            model.title = jsonModel.getString("notice_title");
                            noticesActivity.notices.add(model);
                        }
                        noticesActivity.adapter.notifyDataSetChanged();
                        loading.dismissDialog();
                    }
                    if (jsonObject.getString("status").equals("false")) {

                        MessageDialog dialog = new MessageDialog(jsonObject.getString("msg"), jsonObject.getString("status"));
                        dialog.show(noticesActivity);
                        // The listener is attached after show, so it must be set before the user
                        // can respond for the confirm action to run.
                        dialog.listener = new ConfirmListener(dialog, 6);
                    }
                    loading.dismissDialog();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                return;

            // Game list and account settings. The call is kept on the holder, and every setting is
            // written to preferences before status is checked, so they are saved even when status
            // is not "true".
            case 15:

                ActivityHolder gamesPage = (ActivityHolder) this.data;

                    gamesPage.call = call;
                try {
                    JSONObject jsonObject = new JSONObject(((JsonObject) response.body()).toString());

                    // get(...).toString stores any JSON type as text, while the getInt calls below
                    // require numeric or numeric-string values and throw otherwise.
                    String bettingStatus = jsonObject.get("betting_status").toString();
                    PrefUtils.saveString(gamesPage.activity, "plyingstatus", bettingStatus);
                    String blockStatus = jsonObject.get("account_block_status").toString();
                    PrefUtils.saveString(gamesPage.activity, "blockingstatus", blockStatus);
                    String withdrawStatus = jsonObject.get("withdraw_status").toString();
                    PrefUtils.saveString(gamesPage.activity, "withdraw_status", withdrawStatus);
                    String maintenanceStatus = jsonObject.get("maintainence_msg_status").toString();
                    PrefUtils.saveString(gamesPage.activity, "maintainence_msg_status", maintenanceStatus);
                    String maintenanceMessage = jsonObject.get("app_maintainence_msg").toString();
                    PrefUtils.saveString(gamesPage.activity, "app_maintainence_msg", maintenanceMessage);
                    String currentVersion = jsonObject.get("user_current_version").toString();
                    PrefUtils.saveString(gamesPage.activity, "user_current_version", currentVersion);
                    String link = jsonObject.get("link").toString();
                    PrefUtils.saveString(gamesPage.activity, "link", link);
                    String message = jsonObject.get("message").toString();
                    PrefUtils.saveString(gamesPage.activity, "message", message);
                    String actionType = jsonObject.get("action_type").toString();
                    PrefUtils.saveString(gamesPage.activity, "action_type", actionType);
                    String walletAmount = jsonObject.get("wallet_amt").toString();
                    PrefUtils.saveString(gamesPage.activity, "wallet_amt", walletAmount);
                    String userName = jsonObject.get("user_name").toString();
                    PrefUtils.saveString(gamesPage.activity, "userName", userName);
                    String mobile = jsonObject.get("mobile").toString();
                    PrefUtils.saveString(gamesPage.activity, "usermobile", mobile);
                    int notificationStatus = jsonObject.getInt("notification_status");
                    PrefUtils.saveInt(notificationStatus, gamesPage.activity, "notification_status");
                    int gameNotification = jsonObject.getInt("game_notification");
                    PrefUtils.saveInt(gameNotification, gamesPage.activity, "game_notification");
                    int starlineNotification = jsonObject.getInt("starline_notification");
                    PrefUtils.saveInt(starlineNotification, gamesPage.activity, "starline_notification");
                    int jackpotNotification = jsonObject.getInt("jackpot_notification");
                    PrefUtils.saveInt(jackpotNotification, gamesPage.activity, "jackpot_notification");
                    String transferPointStatus = jsonObject.get("transfer_point_status").toString();
                    PrefUtils.saveString(gamesPage.activity, "transfer_point_status", transferPointStatus);
                    // Only a "true" status replaces the game list, refreshes the adapter and
                    // updates the views; other statuses keep the previous list.
                    if (jsonObject.getString("status").equals("true")) {

                        JSONArray result = jsonObject.getJSONArray("result");
                        if (!gamesPage.games.isEmpty()) {
                            gamesPage.games.clear();
                        }
                        for (int i = 0; i < result.length(); i++) {

                            JSONObject jsonModel = result.getJSONObject(i);
                            GameData bean = new GameData();
                            bean.gameId = jsonModel.getString("game_id");
                            bean.name = jsonModel.getString("game_name");
                            jsonModel.getString("game_name_hindi");
                            bean.openTime = jsonModel.getString("open_time");
                            jsonModel.getString("open_time_sort");
                            bean.closeTime = jsonModel.getString("close_time");
                            jsonModel.getString("game_name_letter");
                            jsonModel.getString("msg");
                            bean.msgStatus = jsonModel.getString("msg_status");
                            bean.openResult = jsonModel.getString("open_result");
                            bean.closeResult = jsonModel.getString("close_result");
                            jsonModel.getString("open_duration");
                            jsonModel.getString("close_duration");
                            jsonModel.getString("time_srt");
                            jsonModel.getString("close_time_srt");
                            bean.webChartUrl = jsonModel.getString("web_chart_url");
                            gamesPage.games.add(bean);
                        }
                        gamesPage.gameAdapter.notifyDataSetChanged();
                        gamesPage.updateViews();
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                ((MultiCallback) this.target).dismissDialog();
                return;
            // Jackpot results. The list is cleared before the status check, so a "false" status
            // leaves it empty and shows the message dialog instead.
            case 16:

                KingJackporResultActivity resultActivity = (KingJackporResultActivity) this.data;

                    resultActivity.resultItems.clear();
                try {
                    JSONObject jsonObject = new JSONObject(((JsonObject) response.body()).toString());

                    boolean success = jsonObject.getString("status").equals("true");
                    MultiCallback loading = (MultiCallback) this.target;
                    if (success) {

                        JSONArray result = jsonObject.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {

                            JSONObject jsonModel = result.getJSONObject(i);
                            ResultEntry item = new ResultEntry();
                            item.gameName = jsonModel.getString("game_name");
                            item.openResult = jsonModel.getString("open_result");
                            item.closeResult = jsonModel.getString("close_result");
                            resultActivity.resultItems.add(item);
                        }
                        resultActivity.resultAdapter.notifyDataSetChanged();
                        loading.dismissDialog();
                    }
                    if (jsonObject.getString("status").equals("false")) {

                        MessageDialog dialog = new MessageDialog(jsonObject.getString("msg"), jsonObject.getString("status"));
                        dialog.show(resultActivity);
                        dialog.listener = new ConfirmListener(dialog, 13);
                    }
                    loading.dismissDialog();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                return;
            // Registration reply. The loader is dismissed before parsing, so it closes even if
            // parsing throws. Only a "false" status is acted on here, by showing the server
            // message.
            case 17:
                ((MultiCallback) this.target).dismissDialog();

                try {
                    JSONObject jo = new JSONObject(((JsonObject) response.body()).toString());

                    if (jo.getString("status").equals("false")) {

                        MessageDialog dialog = new MessageDialog(jo.getString("msg"), jo.getString("status"));
                        dialog.show(((RegisterFragment) this.data).getActivity());
                        dialog.listener = new ConfirmListener(dialog, 16);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                return;
            // MPIN recovery. On "true", the returned identity and token values are saved under
            // fixed preference keys, then the login screen opens and the current activity finishes
            // so back navigation does not return to it.
            case 18:

                RecoverMpinLogin recoverActivity = (RecoverMpinLogin) this.data;
                ((MultiCallback) this.target).dismissDialog();
                try {
                    JSONObject jo = new JSONObject(((JsonObject) response.body()).toString());

                    if (jo.getString("status").equals("true")) {
                        PrefUtils.saveString(recoverActivity, "usermobile", jo.getString("mobile"));
                        PrefUtils.saveString(recoverActivity, "uniqueToken", jo.getString("unique_token"));
                        PrefUtils.saveString(recoverActivity, "userName", jo.getString("user_name"));
                        PrefUtils.saveString(recoverActivity, "jwt_token", jo.getString("token"));
                        PrefUtils.saveString(recoverActivity, "refresh_token", jo.getString("refresh_token"));
                        recoverActivity.startActivity(new Intent(recoverActivity, LoginWithMpinActivity.class));
                        recoverActivity.finish();
                    } else {
                        // Any status other than "true", including a missing message key, which
                        // throws first, leads here or to the exception path.
                        new MessageDialog(jo.getString("msg"), "false").show(recoverActivity);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                return;
            // Bank details. A "true" status shows the details layout filled from the first result
            // entry; any other status shows the empty-state layout instead.
            case 19:

                ((MultiCallback) this.target).dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(((JsonObject) response.body()).toString());
                    if (jsonObject.getString("status").equals("true")) {
                        JSONArray result = jsonObject.getJSONArray("result");
                        JSONObject jsonModel = result.getJSONObject(0);
                        AddbankDetailsActivity bankActivity = (AddbankDetailsActivity) this.data;

                            bankActivity.noDetailsLayout.setVisibility(View.GONE);
                        bankActivity.detailsLayout.setVisibility(View.VISIBLE);
                        bankActivity.branchText.setText(jsonModel.getString("ac_holder_name"));
                        bankActivity.nameText.setText(jsonModel.getString("ac_number"));
                        bankActivity.numberText.setText(jsonModel.getString("ifsc_code"));
                        bankActivity.ifscText.setText(jsonModel.getString("bank_name") + " " + jsonModel.getString("branch_address"));
                        // Verification status "0" and "2" both use the same icon with different
                        // headers, and "1" shows the verified icon. Any other value leaves the
                        // icon and header as they were.
                        if (jsonModel.getString("verifivation_status").equals("0")) {
                            bankActivity.bankIcon.setImageDrawable(bankActivity.getResources().getDrawable(R.drawable.available));
                            bankActivity.headerText.setText(bankActivity.getString(R.string.approval_peding));
                        } else if (jsonModel.getString("verifivation_status").equals("1")) {
                            bankActivity.bankIcon.setImageDrawable(bankActivity.getResources().getDrawable(R.drawable.verify_wi));
                            bankActivity.headerText.setText(bankActivity.getString(R.string.bank_verified));
                        } else if (jsonModel.getString("verifivation_status").equals("2")) {
                            bankActivity.bankIcon.setImageDrawable(bankActivity.getResources().getDrawable(R.drawable.available));
                            bankActivity.headerText.setText(bankActivity.getString(R.string.approval_rejected));
                        }
                    } else {
                        AddbankDetailsActivity bankActivity = (AddbankDetailsActivity) this.data;

                            bankActivity.noDetailsLayout.setVisibility(View.VISIBLE);
                        bankActivity.detailsLayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                return;

            // Every type without its own case lands here and is treated as the withdraw history
            // screen, so an unlisted type with a different data object fails at this cast.
            default:

                FundWithdrawHistory historyActivity = (FundWithdrawHistory) this.data;

                    historyActivity.call = call;
                try {
                    JSONObject jsonObject = new JSONObject(((JsonObject) response.body()).toString());

                    boolean success = jsonObject.getString("status").equals("true");
                    MultiCallback loading = (MultiCallback) this.target;
                    // Status handling matches the notices branch: "true" replaces the history
                    // list, "false" shows the server message, and the loader is dismissed after
                    // both checks.
                    if (success) {

                        JSONArray result = jsonObject.getJSONArray("withdrawdata");
                        historyActivity.history.clear();
                        for (int i = 0; i < result.length(); i++) {

                            JSONObject jsonModel = result.getJSONObject(i);
                            WithdrawRecord item = new WithdrawRecord();
                            item.amount = jsonModel.getString("request_amount");
                            item.requestNumber = jsonModel.getString("request_number");
                            item.bankName = jsonModel.getString("bank_name");
                            jsonModel.getString("branch_address");
                            item.accountHolder = jsonModel.getString("ac_holder_name");
                            item.accountNumber = jsonModel.getString("ac_number");
                            item.ifscCode = jsonModel.getString("ifsc_code");
                            item.insertDate = jsonModel.getString("insert_date");
                            item.requestStatus = jsonModel.getString("request_status");
                            item.paymentMethod = jsonModel.getString("payment_method");
                            historyActivity.history.add(item);
                        }
                        historyActivity.adapter.notifyDataSetChanged();
                        loading.dismissDialog();
                    }
                    if (jsonObject.getString("status").equals("false")) {

                        MessageDialog dialog = new MessageDialog(jsonObject.getString("msg"), jsonObject.getString("status"));
                        dialog.show(historyActivity);
                        dialog.listener = new ResultCallbackAdapter(dialog, 3);
                    }
                    loading.dismissDialog();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                return;
        }
    }

    /**
     * Always closes the loader in target. Types 16, 13 and the default also show a server-error
     * dialog, each with its own confirm listener. The Throwable is never read, so the null passed
     * from onResponse is fine.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        switch (type) {
            case 16:
                ((MultiCallback) target).dismissDialog();
                KingJackporResultActivity resultActivity =(KingJackporResultActivity) data;

                    MessageDialog resultDialog = new MessageDialog(resultActivity.getString(R.string.server_error), "false");
                resultDialog.show(resultActivity);
                resultDialog.listener = new ConfirmListener(resultDialog, 14);
                break;
            case 13:
                ((MultiCallback) target).dismissDialog();
                NotificationActivity noticesActivity =(NotificationActivity) data;

                     MessageDialog noticesDialog = new MessageDialog(noticesActivity.getString(R.string.server_error), "false");
                noticesDialog.show(noticesActivity);
                noticesDialog.listener = new ConfirmListener(noticesDialog, 7);
                break;
            // For these types a failure only closes the loader, with no message to the user.
            case 1:
            case 9:
            case 15:
            case 17:
            case 18:
            case 19:
                ((MultiCallback)target).dismissDialog();
                break;
            // As in onResponse, any unlisted type is assumed to hold the withdraw history screen
            // in data.
            default:
                ((MultiCallback)target).dismissDialog();
                FundWithdrawHistory historyActivity = (FundWithdrawHistory) data;

                     MessageDialog historyDialog = new MessageDialog(historyActivity.getString(R.string.server_error), "false");
                historyDialog.show(historyActivity);
                historyDialog.listener = new ResultCallbackAdapter(historyDialog, 4);
        }
    }

    /**
     * Lifecycle role: target is a CopyOnWriteArrayList of callback records and data is the
     * FragmentManager. The event first goes up to the dispatcher of the parent fragment's manager
     * with onlyRecursive set, so ancestors' recursive registrations hear about nested fragments
     * before local ones. The CopyOnWriteArrayList iterator works on a snapshot, so callbacks may
     * register or unregister during dispatch without error.
     */
    public void dispatchActivityCreated(Fragment fragment, Bundle bundle, boolean onlyRecursive) {
        FragmentManager fragmentManager = (FragmentManager) data;
        Fragment parent = LifecycleCallbackRecord.parentOf(fragmentManager, fragment);
        if (parent != null)
            LifecycleCallbackRecord.dispatcherOf(parent.getParentFragmentManager()).dispatchActivityCreated(fragment, bundle, true);
        Iterator<LifecycleCallbackRecord> iterator = ((CopyOnWriteArrayList) target).iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            LifecycleCallbackRecord callbackRecord = iterator.next();
            // When the event comes from a descendant, only records registered as recursive are
            // notified; at the fragment's own manager, every record is.
            if (onlyRecursive && !callbackRecord.recursive)
                continue;
            callbackRecord.callback.onFragmentActivityCreated(fragmentManager, fragment, bundle);
        }
    }

    /**
     * Same parent-first, recursive-filtered pattern for attach. The context is read from the
     * fragment once and given to every callback.
     */
    public void dispatchAttached(Fragment fragment, boolean onlyRecursive) {
        FragmentManager fragmentManager = (FragmentManager) data;
        Context context = fragment.getContext();
        Fragment parent = LifecycleCallbackRecord.parentOf(fragmentManager, fragment);
        if (parent != null)
            LifecycleCallbackRecord.dispatcherOf(parent.getParentFragmentManager()).dispatchAttached(fragment, true);
        Iterator<LifecycleCallbackRecord> iterator = ((CopyOnWriteArrayList) target).iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            LifecycleCallbackRecord callbackRecord = iterator.next();
            if (onlyRecursive && !callbackRecord.recursive)
                continue;
            callbackRecord.callback.onFragmentAttached(fragmentManager, fragment, context);
        }
    }

    /**
     * Same pattern for creation, passing the saved-state bundle unchanged, which may be null on a
     * first creation.
     */
    public void dispatchCreated(Fragment fragment, Bundle bundle, boolean onlyRecursive) {
        FragmentManager fragmentManager = (FragmentManager) data;
        Fragment parent = LifecycleCallbackRecord.parentOf(fragmentManager, fragment);
        if (parent != null)
            LifecycleCallbackRecord.dispatcherOf(parent.getParentFragmentManager()).dispatchCreated(fragment, bundle, true);
        Iterator<LifecycleCallbackRecord> iterator = ((CopyOnWriteArrayList) target).iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            LifecycleCallbackRecord callbackRecord = iterator.next();
            if (onlyRecursive && !callbackRecord.recursive)
                continue;
            callbackRecord.callback.onFragmentCreated(fragmentManager, fragment, bundle);
        }
    }

    /**
     * Same pattern for destruction. Each level checks its own parent, so the walk repeats up
     * through all ancestor managers.
     */
    public void dispatchDestroyed(Fragment fragment, boolean onlyRecursive) {
        FragmentManager fragmentManager = (FragmentManager) data;
        Fragment parent = LifecycleCallbackRecord.parentOf(fragmentManager, fragment);
        if (parent != null)
            LifecycleCallbackRecord.dispatcherOf(parent.getParentFragmentManager()).dispatchDestroyed(fragment, true);
        Iterator<LifecycleCallbackRecord> iterator = ((CopyOnWriteArrayList) target).iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            LifecycleCallbackRecord callbackRecord = iterator.next();
            if (onlyRecursive && !callbackRecord.recursive)
                continue;
            callbackRecord.callback.onFragmentDestroyed(fragmentManager, fragment);
        }
    }

    /**
     * Same pattern for detach; the records list is read fresh on each call, so registrations added
     * earlier are included.
     */
    public void dispatchDetached(Fragment fragment, boolean onlyRecursive) {
        FragmentManager fragmentManager = (FragmentManager) data;
        Fragment parent = LifecycleCallbackRecord.parentOf(fragmentManager, fragment);
        if (parent != null)
            LifecycleCallbackRecord.dispatcherOf(parent.getParentFragmentManager()).dispatchDetached(fragment, true);
        Iterator<LifecycleCallbackRecord> iterator = ((CopyOnWriteArrayList) target).iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            LifecycleCallbackRecord callbackRecord = iterator.next();
            if (onlyRecursive && !callbackRecord.recursive)
                continue;
            callbackRecord.callback.onFragmentDetached(fragmentManager, fragment);
        }
    }

    /**
     * Same pattern for pause; no extra arguments beyond the manager and fragment reach the
     * callbacks.
     */
    public void dispatchPaused(Fragment fragment, boolean onlyRecursive) {
        FragmentManager fragmentManager = (FragmentManager) data;
        Fragment parent = LifecycleCallbackRecord.parentOf(fragmentManager, fragment);
        if (parent != null)
            LifecycleCallbackRecord.dispatcherOf(parent.getParentFragmentManager()).dispatchPaused(fragment, true);
        Iterator<LifecycleCallbackRecord> iterator = ((CopyOnWriteArrayList) target).iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            LifecycleCallbackRecord callbackRecord = iterator.next();
            if (onlyRecursive && !callbackRecord.recursive)
                continue;
            callbackRecord.callback.onFragmentPaused(fragmentManager, fragment);
        }
    }

    /**
     * Same pattern for the step just before attach, with the fragment's current context read up
     * front as in dispatchAttached.
     */
    public void dispatchPreAttached(Fragment fragment, boolean onlyRecursive) {
        FragmentManager fragmentManager = (FragmentManager) data;
        Context context = fragment.getContext();
        Fragment parent = LifecycleCallbackRecord.parentOf(fragmentManager, fragment);
        if (parent != null)
            LifecycleCallbackRecord.dispatcherOf(parent.getParentFragmentManager()).dispatchPreAttached(fragment, true);
        Iterator<LifecycleCallbackRecord> iterator = ((CopyOnWriteArrayList) target).iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            LifecycleCallbackRecord callbackRecord = iterator.next();
            if (onlyRecursive && !callbackRecord.recursive)
                continue;
            callbackRecord.callback.onFragmentPreAttached(fragmentManager, fragment, context);
        }
    }

    /**
     * Same pattern for the step just before creation, passing the bundle through to every ancestor
     * level as well.
     */
    public void dispatchPreCreated(Fragment fragment, Bundle bundle, boolean onlyRecursive) {
        FragmentManager fragmentManager = (FragmentManager) data;
        Fragment parent = LifecycleCallbackRecord.parentOf(fragmentManager, fragment);
        if (parent != null)
            LifecycleCallbackRecord.dispatcherOf(parent.getParentFragmentManager()).dispatchPreCreated(fragment, bundle, true);
        Iterator<LifecycleCallbackRecord> iterator = ((CopyOnWriteArrayList) target).iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            LifecycleCallbackRecord callbackRecord = iterator.next();
            if (onlyRecursive && !callbackRecord.recursive)
                continue;
            callbackRecord.callback.onFragmentPreCreated(fragmentManager, fragment, bundle);
        }
    }

    /**
     * Same pattern for resume.
     */
    public void dispatchResumed(Fragment fragment, boolean onlyRecursive) {
        FragmentManager fragmentManager = (FragmentManager) data;
        Fragment parent = LifecycleCallbackRecord.parentOf(fragmentManager, fragment);
        if (parent != null)
            LifecycleCallbackRecord.dispatcherOf(parent.getParentFragmentManager()).dispatchResumed(fragment, true);
        Iterator<LifecycleCallbackRecord> iterator = ((CopyOnWriteArrayList) target).iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            LifecycleCallbackRecord callbackRecord = iterator.next();
            if (onlyRecursive && !callbackRecord.recursive)
                continue;
            callbackRecord.callback.onFragmentResumed(fragmentManager, fragment);
        }
    }

    /**
     * Same pattern for saving state. Every callback gets the same bundle, so entries written by
     * one are visible to later ones.
     */
    public void dispatchSaveInstanceState(Fragment fragment, Bundle bundle, boolean onlyRecursive) {
        FragmentManager fragmentManager = (FragmentManager) data;
        Fragment parent = LifecycleCallbackRecord.parentOf(fragmentManager, fragment);
        if (parent != null)
            LifecycleCallbackRecord.dispatcherOf(parent.getParentFragmentManager()).dispatchSaveInstanceState(fragment, bundle, true);
        Iterator<LifecycleCallbackRecord> iterator = ((CopyOnWriteArrayList) target).iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            LifecycleCallbackRecord callbackRecord = iterator.next();
            if (onlyRecursive && !callbackRecord.recursive)
                continue;
            callbackRecord.callback.onFragmentSaveInstanceState(fragmentManager, fragment, bundle);
        }
    }

    /**
     * Same pattern for start.
     */
    public void dispatchStarted(Fragment fragment, boolean onlyRecursive) {
        FragmentManager fragmentManager = (FragmentManager) data;
        Fragment parent = LifecycleCallbackRecord.parentOf(fragmentManager, fragment);
        if (parent != null)
            LifecycleCallbackRecord.dispatcherOf(parent.getParentFragmentManager()).dispatchStarted(fragment, true);
        Iterator<LifecycleCallbackRecord> iterator = ((CopyOnWriteArrayList) target).iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            LifecycleCallbackRecord callbackRecord = iterator.next();
            if (onlyRecursive && !callbackRecord.recursive)
                continue;
            callbackRecord.callback.onFragmentStarted(fragmentManager, fragment);
        }
    }

    /**
     * Same pattern for stop.
     */
    public void dispatchStopped(Fragment fragment, boolean onlyRecursive) {
        FragmentManager fragmentManager = (FragmentManager) data;
        Fragment parent = LifecycleCallbackRecord.parentOf(fragmentManager, fragment);
        if (parent != null)
            LifecycleCallbackRecord.dispatcherOf(parent.getParentFragmentManager()).dispatchStopped(fragment, true);
        Iterator<LifecycleCallbackRecord> iterator = ((CopyOnWriteArrayList) target).iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            LifecycleCallbackRecord callbackRecord = iterator.next();
            if (onlyRecursive && !callbackRecord.recursive)
                continue;
            callbackRecord.callback.onFragmentStopped(fragmentManager, fragment);
        }
    }

    /**
     * Same pattern for view creation, handing the new view and bundle to each callback.
     */
    public void dispatchViewCreated(Fragment fragment, View view, Bundle bundle, boolean onlyRecursive) {
        FragmentManager fragmentManager = (FragmentManager) data;
        Fragment parent = LifecycleCallbackRecord.parentOf(fragmentManager, fragment);
        if (parent != null)
            LifecycleCallbackRecord.dispatcherOf(parent.getParentFragmentManager()).dispatchViewCreated(fragment, view, bundle, true);
        Iterator<LifecycleCallbackRecord> iterator = ((CopyOnWriteArrayList) target).iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            LifecycleCallbackRecord callbackRecord = iterator.next();
            if (onlyRecursive && !callbackRecord.recursive)
                continue;
            callbackRecord.callback.onFragmentViewCreated(fragmentManager, fragment, view, bundle);
        }
    }

    /**
     * Same pattern for view destruction.
     */
    public void dispatchViewDestroyed(Fragment fragment, boolean onlyRecursive) {
        FragmentManager fragmentManager = (FragmentManager) data;
        Fragment parent = LifecycleCallbackRecord.parentOf(fragmentManager, fragment);
        if (parent != null)
            LifecycleCallbackRecord.dispatcherOf(parent.getParentFragmentManager()).dispatchViewDestroyed(fragment, true);
        Iterator<LifecycleCallbackRecord> iterator = ((CopyOnWriteArrayList) target).iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            LifecycleCallbackRecord callbackRecord = iterator.next();
            if (onlyRecursive && !callbackRecord.recursive)
                continue;
            callbackRecord.callback.onFragmentViewDestroyed(fragmentManager, fragment);
        }
    }

    /**
     * Makes index position valid in the slot array, keeping -1 as the empty marker in all new
     * entries. With no array yet, the size is max(10, position) + 1: position 4 gives 11 and
     * position 25 gives 26. An existing array doubles until it exceeds position: length 11 with
     * position 30 grows through 22 to 44. A position already inside the array changes nothing.
     */
    public void ensureCapacity(int position) {
        if (((int[]) target) == null) {
            int capacity = 10;
            if (position > 10) {
                capacity = position;
            }

            target = new int[capacity + 1];
            Arrays.fill((int[]) target, -1);
        }
        else if (position >= ((int[]) target).length) {
            int size = ((int[]) target).length;
            int newSize;
            // The empty loop body only computes the doubled size.
            for (newSize = ((int[]) target).length; newSize <= position; newSize *= 2) {
            }
            int[] source = (int[]) target;
            target = new int[newSize];
            // Old entries keep their indices, so Slot records pointing into the array stay valid
            // after growth.
            System.arraycopy(source, 0, ((int[]) target), 0, size);
            Arrays.fill((int[]) target, size, ((int[]) target).length, -1);
        }
    }

    /**
     * Uses the same monitor as the other tracker methods, so the answer reflects a consistent
     * state of the map at that moment.
     */
    public boolean containsTracker(WorkGenerationalId id) {
        boolean contains;
        synchronized (this.target) {
            contains = ((LinkedHashMap) this.data).containsKey(id);
        }
        return contains;
    }

    /**
     * Reads the long value stored for a key in the Preference table. It returns null both when no
     * row exists and when the row's column is SQL NULL, so callers cannot tell these cases apart.
     */
    public Long getLongValue(String key) {
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        sqlQuery.bindString(1, key);
        ((WorkDatabase) target).assertNotSuspendingTransaction();
        Long value = null;
        Cursor cursor = ((WorkDatabase) target).query(sqlQuery, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                value = cursor.getLong(0);
            }
            return value;
        } finally {
            cursor.close();
            sqlQuery.release();
        }
    }

    /**
     * Writes through the DAO in data inside a transaction on the database in target. It is marked
     * successful only if insert returns normally; otherwise endTransaction rolls the write back
     * and the exception propagates.
     */
    public void insertPreference(Preference preference) {
        ((WorkDatabase) target).assertNotSuspendingTransaction();
        ((WorkDatabase) target).beginTransaction();
        try {
            ((PreferenceDao)this.data).insert(preference);
            ((WorkDatabase) target).setTransactionSuccessful();
        } finally {
            ((WorkDatabase) target).endTransaction();
        }
    }

    /**
     * Type 0 preference role. The DAO is built over the same database, so getLongValue and
     * insertPreference work on one connection pool.
     */
    public ResponseDispatcher(WorkDatabase database) {
        this.type = 0;
        this.target = database;
        this.data = new PreferenceDao(database, 1);
    }

    /**
     * Type 8 lifecycle role with an empty callback list. It registers itself for the manager so
     * child dispatch can find this dispatcher through dispatcherOf.
     */
    public ResponseDispatcher(FragmentManager fragmentManager) {

        this.type = 8;
        this.target = new CopyOnWriteArrayList();
        this.data = fragmentManager;
        LifecycleCallbackRecord.register(fragmentManager, this);
    }

    /**
     * Type 5 keeps the context in target and a fixed directory name in data.
     */
    public ResponseDispatcher(Context context) {
        this.type = 5;
        this.target = context;
        this.data = "image_manager_disk_cache";
    }

    /**
     * data carries any IOException recorded while decoding. When one is present, a non-null bitmap
     * is still handed to the target first, and then the error is rethrown unchecked. With no
     * error, the method does nothing.
     */
    @Override
    public void onImageLoaded(ImageTarget imageTarget, Bitmap bitmap) {
        try {
            IOException error = ((ImageLoadResult) this.data).error;
            if (error != null) {
                if (bitmap != null) {
                    imageTarget.setBitmap(bitmap);
                }
                throw error;
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets the checked IOException leave a method whose signature declares
            // none, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Lets later reads rewind over the whole buffer by setting the mark limit to its full length.
     * This is done under the buffer's own monitor, matching other code that may lock it.
     */
    @Override
    public void onBoundsObtained() {
        MarkedBuffer buffer = (MarkedBuffer) this.target;
        synchronized (buffer) {
            buffer.markLimit = buffer.bytes.length;
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Pure delegation to the wrapped callback in target.
        return ((ActionMode.Callback) this.target).onActionItemClicked(mode, item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return ((ActionMode.Callback) this.target).onCreateActionMode(mode, menu);
    }

    /**
     * Lets the wrapped callback finish first, then tears down host state. It cancels any pending
     * hide runnable, fades the action-mode view to transparent, clears the host's mode reference,
     * requests fresh window insets, and finally notifies the host.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        ((ActionMode.Callback) this.target).onDestroyActionMode(mode);
        final ActionModeHost host = (ActionModeHost) this.data;

        // The hide runnable is removed only when a scheduler exists, since none is posted
        // otherwise.
        if (host.hideScheduler != null) {
            host.window.getDecorView().removeCallbacks(host.hideRunnable);
        }

        if (host.actionModeView != null) {
            ViewPropertyAnimatorCompat animator = host.currentAnimator;
            // Any running animation is cancelled first so it cannot fight the new fade-out on the
            // same view.
            if (animator != null) {
                        animator.cancel();
                    }
            ViewPropertyAnimatorCompat setupAnimation = ViewCompat.animate(host.actionModeView);
            setupAnimation.alpha(0.F);
            // Storing the new animator lets a later destroy, or other host code, cancel this fade.
            host.currentAnimator = setupAnimation;
                setupAnimation.setListener(new ActionModeAnimatorListener(2, this));
        }
        // Cleared before insets are reapplied and before finishActionMode, so that work sees no
        // active mode.
        host.actionMode = null;

        ViewGroup contentParent = host.contentParent;
        ViewCompat.requestApplyInsets(contentParent);

        host.finishActionMode();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Insets are requested before delegating, so layout reflects the mode while the wrapped
        // callback prepares its menu.
        ViewGroup contentParent = ((ActionModeHost) this.data).contentParent;
        ViewCompat.requestApplyInsets(contentParent);
        return ((ActionMode.Callback) this.target).onPrepareActionMode(mode, menu);
    }

    /**
     * Dialog result handler. Type 14 treats "true" as confirmation. Every other type runs the
     * withdraw request flow, where target holds the amount edit dialog and data holds the click
     * listener with its activity.
     */
    @Override
    public void onResult(String choice) {
        switch (type) {
            case 14:
                // Any other choice leaves the dialog open and the activity running.
                if (choice.equals("true")) {
                    ((MessageDialog) target).dismiss();
                    ((ItemHolder) ((MultiCallback) data).second).activity.finish();
                }
                return;
            default:
                ((Dialog)((EditDialogHolder)target).dialog).dismiss();
                WithdrawPointClickListener listener = (WithdrawPointClickListener) this.data;
                // Withdrawing needs the withdraw_status preference saved from the game list
                // response to be "1"; any other stored value shows the no-access message.
                if (!PrefUtils.getString(listener.activity, "withdraw_status").equals("1")) {
                    MessageDialog dialog = new MessageDialog(listener.activity.getResources().getString(R.string.you_dont_have_access_to_withdraw_sorry), "false");
                    dialog.show(listener.activity);
                    dialog.listener = new ResultCallbackAdapter(dialog, 7);
                    return;
                }
                // Both bank fields must equal "1" to proceed; otherwise the user is asked to add
                // bank details.
                if (listener.activity.bankName.equals("1") && listener.activity.accountNumber.equals("1")) {
                    listener.activity.amount = choice.toString().trim();
                    String amount = listener.activity.amount;
                    MultiCallback loading = new MultiCallback(10);
                    loading.showLoadingDialog(listener.activity);
                    // The request body starts with env_type and then adds the stored app key and
                    // unique token, with an empty string for each one that is missing.
                    JsonObject params = NetworkUtils.createParams("env_type", "Prod");
                    params.addProperty("app_key", PrefUtils.getPrefs(listener.activity).getString("appKey", ""));
                    params.addProperty("unique_token", PrefUtils.getPrefs(listener.activity).getString("uniqueToken", ""));
                    params.addProperty("request_amount", amount);
                    params.addProperty("payment_method", 1);
                    String body = params.toString();
                    // One timestamp is used both for signing and as a request argument, so the two
                    // always agree. The signature covers the body text produced just above, so
                    // params must not change after this point.
                    String timestamp = TimeUtils.timestamp(1000L);
                    String signature = SignatureUtils.sign(timestamp, body);
                    // The reply is handled asynchronously by ServerCallback with type 21 and the
                    // loader shown above, which it is expected to dismiss.
                    ApiClient.getInstance(listener.activity).service.withdrawRequest(timestamp, signature, params)
                            .enqueue(new ServerCallback(listener.activity, 21, loading));
                    return;
                }
                MessageDialog dialog = new MessageDialog(listener.activity.getResources().getString(R.string.please_add_bank_details), "false");
                dialog.show(listener.activity);
                dialog.listener = new ResultCallbackAdapter(dialog, 8);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler requires no throws
        // clause. Generic casts are erased at run time, so the original exception propagates
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(...) to
        // end a path.
        throw (T) thrown;
    }
}
