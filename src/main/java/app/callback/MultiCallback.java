/*
 * A single callback class whose behaviour is fixed by an int mode set at construction, with two
 * untyped slots, first and second, holding whatever that mode works on. Retrofit results reach
 * onResponse and onFailure, which switch on mode. Most network modes parse a JSON body into an
 * activity's views or lists and then dismiss the loading dialog owned by another MultiCallback
 * kept in first, which showLoadingDialog must have filled. The other methods read the slots as a
 * layout helper with reusable bounds, a lazily built backend map, a digest cache with a pool,
 * resources with a package name, a card view, or an Rpc with a request bundle. The methods cast
 * the slots without checking, so each one must be paired with the constructor that stored matching
 * types.
 */
package app.callback;

import app.bidlist.ConfirmListener;

import com.google.android.gms.common.internal.Preconditions;
import app.common.ItemFactory;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.work.impl.WorkDatabase;

import app.api.ApiClient;
import androidx.collection.ArrayMap;
import app.dialog.MessageDialog;
import androidx.core.graphics.Insets;
import games.ActivityHolder;
import app.imageload.digest.DigestHolder;
import com.bumptech.glide.load.Key;
import app.imageload.util.HexUtil;
import com.bumptech.glide.util.LruCache;
import app.jackpot.JackpotData;
import com.google.gson.JsonObject;
import app.layout.LayoutHelper;
import app.layout.ViewBounds;
import app.list.ItemHolder;
import app.login.LoginRequest;
import app.messaging.InlineExecutor;
import app.messaging.ReplyContinuation;
import com.google.android.gms.cloudmessaging.Rpc;
import app.passbook.TransactionItem;
import app.point.handlers.ResultCallbackAdapter;
import app.pooling.ObjectPool;
import prefs.PrefUtils;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import app.text.EditTextWatcher;
import app.text.WatcherEditableFactory;
import time.TimeUtils;
import app.ui.NetworkUtils;

import com.milavia.funmatka.R;
import com.milavia.funmatka.kingjackpot.KingJackpotActivity;
import com.milavia.funmatka.loginactivity.LoginActivity;
import com.milavia.funmatka.loginactivity.RecoverMpinLogin;
import com.milavia.funmatka.mainproject.BidItem;
import com.milavia.funmatka.mainproject.BitHistoeyActivity;
import com.milavia.funmatka.point.AddbankDetailsActivity;
import com.milavia.funmatka.point.PassbookActivity;
import com.milavia.funmatka.point.WithdrawPointActivity;
import com.milavia.funmatka.starline.StarLineActivity;
import com.milavia.funmatka.utils.ResultListener;
import com.milavia.funmatka.utils.SignatureUtils;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Shared callback whose behaviour is chosen by mode; first and second hold the objects each mode works on.
public final class MultiCallback implements Callback, Continuation, ResultListener {
   /**
    * Selects the branch taken in the constructors, onFailure, onResponse, onResult and toString;
    * it cannot change after construction.
    */
   public final int mode;
   /**
    * The meaning of both slots depends on the constructor and mode; showLoadingDialog overwrites
    * both, and getBackendFactory replaces second once it has built its map.
    */
   public Object first;
   public Object second;

   /**
    * Mode 10 leaves both slots null, ready for showLoadingDialog (onResult uses it this way). Mode
    * 11 starts with an empty atomic reference and array map. Every other mode gets an LRU cache
    * limited to 1000 and a pool of 10 entries, the pair computeHexDigest reads.
    */
   public MultiCallback(int mode) {
      this.mode = mode;
      switch (mode) {
      case 10:
         break;
      case 11:
         this.first = new AtomicReference<>();
         this.second = new ArrayMap<>();
         break;
      default:
         this.first = new LruCache<>(1000L);
         this.second = new ObjectPool(10, new ItemFactory(5));
      }
   }

   /**
    * Stores target in first and loader in second; the boolean is ignored and only tells this
    * constructor apart from the other three-argument one.
    */
   public MultiCallback(Object target, Object loader, int mode, boolean unused) {
      this.mode = mode;
      this.first = target;
      this.second = loader;
   }

   /**
    * The argument order is swapped: target goes to second and loader to first. This matches
    * onResponse and onFailure, which treat first as the loading MultiCallback and second as the
    * activity or holder.
    */
   public MultiCallback(Object target, int mode, Object loader) {
      this.mode = mode;
      this.second = target;
      this.first = loader;
   }

   /**
    * Mode 6 keeps the resources together with the package that owns a known string resource, so
    * getStringResource can find strings by name in that package. Every other mode keeps the
    * context and leaves second null, so getBackendFactory builds its map on its first call.
    */
   public MultiCallback(Context context, int mode) {
      this.mode = mode;
      switch (mode) {
      case 6:
         Preconditions.checkNotNull(context);
         Resources resources = context.getResources();
         this.first = resources;
         this.second = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
         break;
      default:
         this.second = null;
         this.first = context;
      }
   }

   /**
    * Mode 12 pairs the helper with one ViewBounds that findFocusableView and isViewVisible reuse;
    * flags start at 0 and every check overwrites them.
    */
   public MultiCallback(LayoutHelper helper) {
      this.mode = 12;
      this.first = helper;
      ViewBounds bounds = new ViewBounds();
      bounds.flags = 0;
      this.second = bounds;
   }

   /**
    * Mode 0 keeps the database in first and a helper built on the same database in second.
    */
   public MultiCallback(WorkDatabase database) {
      this.mode = 0;
      this.first = database;
      this.second = new WorkDatabaseHelper(database, 3);
   }

   /**
    * Mode 7 attaches a watcher to the field, stores it in second, and gives the field one shared
    * editable factory that is created on first use.
    */
   public MultiCallback(EditText editText) {
      this.mode = 7;
      this.first = editText;
      EditTextWatcher watcher = new EditTextWatcher(editText);
      this.second = watcher;
      editText.addTextChangedListener(watcher);
      // Double-checked locking: the outer test skips the lock once the factory exists, and the
      // inner test stops two threads that both saw null from each building one.
      if (WatcherEditableFactory.instance == null) {
         synchronized (WatcherEditableFactory.lock) {
            if (WatcherEditableFactory.instance == null) {
               WatcherEditableFactory factory = new WatcherEditableFactory();

               try {
                  // Passing false loads the class without running its static initialisers; if the
                  // lookup throws, watcherClass stays unset and the factory is still published.
                  WatcherEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, WatcherEditableFactory.class.getClassLoader());
               } catch (Throwable ignored) {
                  // the watcher class is optional
               }

               // The instance is published only after the class lookup has been tried, so other
               // threads never see a factory whose watcher class is still pending.
               WatcherEditableFactory.instance = factory;
            }
         }
      }

      // Every field set up this way gets the same shared factory instance.
      editText.setEditableFactory(WatcherEditableFactory.instance);
   }

   /**
    * Mode 13 leaves first null; only updatePadding uses this object, through second.
    */
   public MultiCallback(CardView cardView) {
      this.mode = 13;
      this.second = cardView;
   }

   /**
    * first must be the Dialog stored by showLoadingDialog; if it is still null or holds another
    * type, this throws a NullPointerException or ClassCastException.
    */
   public void dismissDialog() {
      ((Dialog) this.first).cancel();
      ((Dialog) this.first).dismiss();
   }

   /**
    * Walks child indices from start toward end, excluding end, in whichever direction end lies. It
    * returns the first child that matches preferredFlags at once, otherwise the last child that
    * matched acceptableFlags, otherwise null; a flag value of 0 turns that test off. Example:
    * start 0, end 3 checks children 0, 1 and 2; if none matches preferred but 1 and 2 match
    * acceptable, child 2 is returned. When start equals end, nothing is checked and null is
    * returned.
    */
   public View findFocusableView(int start, int end, int preferredFlags, int acceptableFlags) {
      LayoutHelper helper = (LayoutHelper) this.first;
      int parentStart = helper.getParentStart();
      int parentEnd = helper.getParentEnd();
      int step;
      if (end > start) {
         step = 1;
      } else {
         step = -1;
      }

      View acceptable = null;

      while (start != end) {
         View child = helper.getChildAt(start);
         int childStart = helper.getChildStart(child);
         int childEnd = helper.getChildEnd(child);
         // The single shared bounds object is refilled for each child, so after return it still
         // holds the last child's values.
         ViewBounds bounds = (ViewBounds) this.second;
         bounds.parentStart = parentStart;
         bounds.parentEnd = parentEnd;
         bounds.childStart = childStart;
         bounds.childEnd = childEnd;
         // The preferred test runs first, so a preferred match ends the search even when a later
         // child would also be acceptable.
         if (preferredFlags != 0) {
            bounds.flags = preferredFlags;
            if (bounds.matches()) {
               return child;
            }
         }

         if (acceptableFlags != 0) {
            bounds.flags = acceptableFlags;
            if (bounds.matches()) {
               acceptable = child;
            }
         }

         start += step;
      }

      return acceptable;
   }

   /**
    * Looks up a backend name in a map read from the metadata of the TransportBackendDiscovery
    * service and creates the mapped class through its no-argument constructor. The map is built on
    * the first call and cached in second. If the metadata cannot be read, an empty map is cached,
    * so later calls return null without trying again.
    */
   public CctBackendFactory getBackendFactory(String name) {
      // builds the name-to-class map from the discovery service's metadata once
      if ((Map) this.second == null) {
         Context context = (Context) this.first;
         Bundle metaData;
         try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
               Log.w("BackendRegistry", "Context has no PackageManager.");
               metaData = null;
            } else {
               ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
               if (serviceInfo != null) {
                  metaData = serviceInfo.metaData;
               } else {
                  Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                  metaData = null;
               }
            }
         } catch (PackageManager.NameNotFoundException e) {
            Log.w("BackendRegistry", "Application info not found.");
            metaData = null;
         }

         Map backends;
         if (metaData == null) {
            Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
            backends = Collections.emptyMap();
         } else {
            HashMap found = new HashMap<>();

            for (String key : metaData.keySet()) {
               Object value = metaData.get(key);
               // Only String values under keys beginning with "backend:" count. Each value is a
               // comma-separated list of names, and each name maps to the key minus its
               // 8-character prefix. Example: key "backend:a.B" with value "x, y" gives x→a.B and
               // y→a.B. Empty pieces, such as the one after a trailing comma kept by the -1 limit,
               // are skipped. A name listed under two keys keeps whichever key is iterated last.
               if (value instanceof String && key.startsWith("backend:")) {
                  String[] names = ((String) value).split(",", -1);

                  for (String entry : names) {
                     String trimmed = entry.trim();
                     if (!trimmed.isEmpty()) {
                        found.put(trimmed, key.substring(8));
                     }
                  }
               }
            }

            backends = found;
         }

         this.second = backends;
      }

      String className = (String) ((Map) this.second).get(name);
      // A name that is not in the map returns null without any logging.
      if (className == null) {
         return null;
      }

      // Each reflective failure is logged under BackendRegistry and gives null. A missing class
      // and constructor errors share the log call after the try; access and instantiation errors
      // log and return inside their own catch.
      ReflectiveOperationException error;
      String message;
      try {
         // asSubclass throws ClassCastException when the class does not extend CctBackendFactory,
         // and no catch here handles that.
         return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
      } catch (ClassNotFoundException e) {
         error = e;
         message = "Class " + className + " is not found.";
      } catch (IllegalAccessException | InstantiationException e) {
         Log.w("BackendRegistry", new StringBuilder("Could not instantiate ").append(className).append(".").toString(), e);
         return null;
      } catch (NoSuchMethodException | InvocationTargetException e) {
         error = e;
         message = "Could not instantiate ".concat(className);
      }

      Log.w("BackendRegistry", message, error);
      return null;
   }

   /**
    * Continuation run after a task: first is the Rpc and second the request bundle. If the task
    * succeeded with a bundle containing "google.messenger", the request is sent again and that new
    * task, continued with ReplyContinuation on the inline executor, is returned. Failed tasks and
    * any other results are returned unchanged.
    */
   @Override
   public Object then(Task task) {
      Rpc source = (Rpc) this.first;
      if (task.isSuccessful()) {
         Bundle bundle = (Bundle) task.getResult();
         if (bundle != null && bundle.containsKey("google.messenger")) {
            task = source.send((Bundle) this.second).continueWith(InlineExecutor.INSTANCE, ReplyContinuation.INSTANCE);
         }
      }

      return task;
   }

   // hex-encodes the key's digest and caches the result
   public String computeHexDigest(Key key) {
      // Reads the cache under its own lock. On a miss it borrows a digest holder from the pool,
      // feeds it the key, and writes two hex characters per digest byte, high nibble first.
      // Example: byte 0xA7 gives hexDigits[10] and then hexDigits[7]. The & 0xff stops the signed
      // byte from sign-extending before the shift.
      String hex;
      synchronized ((LruCache) this.first) {
         hex = (String) ((LruCache) this.first).get(key);
      }

      if (hex == null) {
         // The finally block returns the holder to the pool even when updateDiskCacheKey or digest
         // throws.
         DigestHolder holder = (DigestHolder) ((ObjectPool) this.second).acquire();

         try {
            key.updateDiskCacheKey(holder.digest);
            byte[] bytes = holder.digest.digest();
            char[] buffer = HexUtil.charBuffer;
            // The shared character buffer stays locked while it is filled and copied, so
            // concurrent callers cannot mix their characters; the String is built from the whole
            // buffer.
            synchronized (buffer) {
               for (int index = 0; index < bytes.length; ++index) {
                  byte value = bytes[index];
                  int position = index * 2;
                  char[] hexDigits = HexUtil.hexDigits;
                  buffer[position] = hexDigits[(value & 0xff) >>> 4];
                  buffer[position + 1] = hexDigits[value & 0xf];
               }

               hex = new String(buffer);
            }
         } finally {
            ((ObjectPool) this.second).release(holder);
         }
      }

      // The entry is put on hits as well as misses. Two threads that miss at the same time each
      // compute the digest, and both store the same string.
      synchronized ((LruCache) this.first) {
         ((LruCache) this.first).put(key, hex);
         return hex;
      }
   }

   /**
    * getIdentifier returns 0 when the package has no string resource with that name, and then this
    * returns null instead of throwing.
    */
   public String getStringResource(String name) {
      Resources resources = (Resources) this.first;
      int identifier = resources.getIdentifier(name, "string", (String) this.second);
      if (identifier == 0) {
         return null;
      }

      return resources.getString(identifier);
   }

   /**
    * Loads the view's span and the parent's span into the shared bounds with one fixed flag
    * combination and returns the match result; like findFocusableView, it leaves those values in
    * the bounds.
    */
   public boolean isViewVisible(View view) {
      LayoutHelper helper = (LayoutHelper) this.first;
      int parentStart = helper.getParentStart();
      int parentEnd = helper.getParentEnd();
      int childStart = helper.getChildStart(view);
      int childEnd = helper.getChildEnd(view);
      ViewBounds bounds = (ViewBounds) this.second;
      bounds.parentStart = parentStart;
      bounds.parentEnd = parentEnd;
      bounds.childStart = childStart;
      bounds.childEnd = childEnd;
      bounds.flags = 24579;
      return bounds.matches();
   }

   /**
    * second must be the CardView stored by the mode 13 constructor.
    */
   public void updatePadding(int left, int top, int right, int bottom) {
      CardView cardView = (CardView) this.second;
      cardView.setContentPadding(left, top, right, bottom);
   }

   /**
    * Every mode dismisses the loading dialog held in first. Mode 20 also shows a server-error
    * message on the passbook activity and sets its listener after show. onResponse calls this with
    * a null error when the body is missing.
    */
   @Override
   public void onFailure(Call call, Throwable error) {
      switch (this.mode) {
      case 1:
         ((MultiCallback) this.first).dismissDialog();
         return;
      case 9:
         ((MultiCallback) this.first).dismissDialog();
         return;
      case 14:
         ((MultiCallback) this.first).dismissDialog();
         return;
      case 16:
         ((MultiCallback) this.first).dismissDialog();
         return;
      case 18:
         ((MultiCallback) this.first).dismissDialog();
         return;
      case 19:
         ((MultiCallback) this.first).dismissDialog();
         return;
      case 20:
         ((MultiCallback) this.first).dismissDialog();
         PassbookActivity activity = (PassbookActivity) this.second;
         MessageDialog dialog = new MessageDialog(activity.getString(R.string.server_error), "false");
         dialog.show(activity);
         dialog.listener = new ResultCallbackAdapter(dialog, 6);
         return;
      default:
         ((MultiCallback) this.first).dismissDialog();
      }
   }

   /**
    * Each mode turns the Gson body into a string and parses it again with org.json; any
    * JSONException is rethrown as a RuntimeException, so a missing or mistyped field throws out of
    * the callback.
    */
   @Override
   public void onResponse(Call call, Response response) {
      // An HTTP error has no body and is taken as a failed call.
      if (response.body() == null) {
         onFailure(call, null);
         return;
      }
      switch (this.mode) {
      // Star line: the first game_rates entry fills four text views as "val_1-val_2"; for example,
      // values "10" and "95" show "10-95". The dialog is dismissed only after parsing finishes.
      case 1: {
         StarLineActivity activity = (StarLineActivity) this.second;

         try {
            JSONObject object = new JSONObject(((JsonObject) response.body()).toString());
            if (object.getString("status").equals("true")) {
               JSONObject rates = object.getJSONArray("game_rates").getJSONObject(0);
               activity.singleDigitRateText.setText(rates.getString("single_digit_val_1") + "-" + rates.getString("single_digit_val_2"));
               activity.singlePanaRateText.setText(rates.getString("single_pana_val_1") + "-" + rates.getString("single_pana_val_2"));
               activity.doublePanaRateText.setText(rates.getString("double_pana_val_1") + "-" + rates.getString("double_pana_val_2"));
               activity.triplePanaRateText.setText(rates.getString("tripple_pana_val_1") + "-" + rates.getString("tripple_pana_val_2"));
            }
         } catch (JSONException e) {
            throw new RuntimeException(e);
         }

         ((MultiCallback) this.first).dismissDialog();
         return;
      }
      // Bid history: on status "true" with bid_data present, the list is cleared and rebuilt from
      // the array; if bid_data is absent, the current list is kept.
      case 9: {
         BitHistoeyActivity activity = (BitHistoeyActivity) this.second;

         try {
            JSONObject object = new JSONObject(((JsonObject) response.body()).toString());
            if (object.getString("status").equals("true") && object.has("bid_data")) {
               activity.items.clear();
               JSONArray bids = object.getJSONArray("bid_data");

               for (int index = 0; index < bids.length(); ++index) {
                  JSONObject bid = bids.getJSONObject(index);
                  BidItem item = new BidItem();
                  item.resultDate = bid.getString("result_date");
                  item.gameName = bid.getString("game_name");
                  item.pana = bid.getString("pana");
                  item.session = bid.getString("session");
                  item.digits = bid.getString("digits");
                  item.closeDigits = bid.getString("closedigits");
                  item.points = bid.getString("points");
                  bid.getString("bid_tx_id");
                  item.payStatus = bid.getString("pay_status");
                  item.bidDate = bid.getString("bid_date");
                  item.insertDate = bid.getString("insert_date");
                  item.bidId = bid.getString("bid_id");
                  item.openDeclareStatus = bid.getString("open_decleare_status");
                  item.closeDeclareStatus = bid.getString("close_decleare_status");
                  activity.items.add(item);
                  activity.adapter.notifyDataSetChanged();
               }
               activity.adapter.notifyDataSetChanged();
            }
         } catch (JSONException e) {
            throw new RuntimeException(e);
         }

         ((MultiCallback) this.first).dismissDialog();
         return;
      }
      // The dialog is dismissed before parsing. Status "true" shows the message with a
      // ResponseDispatcher tied back to this callback, "false" shows it with a ConfirmListener,
      // and any other status shows nothing.
      case 14: {
         ((MultiCallback) this.first).dismissDialog();

         try {
            JSONObject object = new JSONObject(((JsonObject) response.body()).toString());
            boolean success = object.getString("status").equals("true");
            ItemHolder holder = (ItemHolder) this.second;
            if (success) {
               MessageDialog dialog = new MessageDialog(object.getString("msg"), object.getString("status"));
               dialog.show(holder.activity);
               dialog.listener = new ResponseDispatcher(this, 14, dialog);
            }

            if (object.getString("status").equals("false")) {
               MessageDialog dialog = new MessageDialog(object.getString("msg"), object.getString("status"));
               dialog.show(holder.activity);
               dialog.listener = new ConfirmListener(dialog, 9);
            }
            return;
         } catch (JSONException e) {
            throw new RuntimeException(e);
         }
      }
      // The call is kept on the activity. An empty JSON object skips parsing and leaves the list
      // as it was; otherwise the result array replaces gameItems, keeping only id, name, message
      // status and open result.
      case 16: {
         KingJackpotActivity activity = (KingJackpotActivity) this.second;
         activity.pendingCall = call;
         if (((JsonObject) response.body()).size() != 0) {
            try {
               JSONArray games = (new JSONObject(((JsonObject) response.body()).toString())).getJSONArray("result");
               activity.gameItems.clear();

               for (int index = 0; index < games.length(); ++index) {
                  JSONObject game = games.getJSONObject(index);
                  JackpotData data = new JackpotData();
                  data.gameId = game.getString("game_id");
                  data.gameName = game.getString("game_name");
                  game.getString("game_name_hindi");
                  game.getString("open_time");
                  game.getString("open_time_sort");
                  game.getString("close_time");
                  game.getString("msg");
                  data.msgStatus = game.getString("msg_status");
                  data.openResult = game.getString("open_result");
                  game.getString("close_result");
                  activity.gameItems.add(data);
               }

               activity.gameAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
               throw new RuntimeException(e);
            }
         }
         ((MultiCallback) this.first).dismissDialog();
         return;
      }
      // Only a "false" status produces visible output, a message dialog; success does nothing
      // except dismiss the loader.
      case 18: {
         ((MultiCallback) this.first).dismissDialog();

         try {
            JSONObject object = new JSONObject(((JsonObject) response.body()).toString());
            RecoverMpinLogin activity = (RecoverMpinLogin) this.second;
            if (object.getString("status").equals("false")) {
               MessageDialog dialog = new MessageDialog(object.getString("msg"), object.getString("status"));
               dialog.show(activity);
               dialog.listener = new ConfirmListener(dialog, 17);
            }
            return;
         } catch (JSONException e) {
            throw new RuntimeException(e);
         }
      }
      // The bank input fields are cleared whatever the status, and the details are reloaded only
      // on "true".
      case 19: {
         ((MultiCallback) this.first).dismissDialog();
         AddbankDetailsActivity activity = (AddbankDetailsActivity) this.second;
         activity.bankNameInput.setText(null);
         activity.branchInput.setText(null);
         activity.ifscInput.setText(null);

         try {
            if (new JSONObject(((JsonObject) response.body()).toString()).getString("status").equals("true")) {
               activity.loadBankDetails();
            }
            return;
         } catch (JSONException e) {
            throw new RuntimeException(e);
         }
      }
      // Passbook: on "true" the transaction list is rebuilt and shown; on "false" the server
      // message is shown. The loader is dismissed on every outcome that parses.
      case 20: {
         PassbookActivity activity = (PassbookActivity) this.second;
         activity.call = call;

         try {
            JSONObject object = new JSONObject(((JsonObject) response.body()).toString());
            boolean success = object.getString("status").equals("true");
            MultiCallback loader = (MultiCallback) this.first;
            if (success) {
               JSONArray history = object.getJSONArray("transaction_history");
               activity.items.clear();

               for (int index = 0; index < history.length(); ++index) {
                  JSONObject transaction = history.getJSONObject(index);
                  TransactionItem item = new TransactionItem();
                  transaction.getString("transaction_id");
                  item.previousAmount = transaction.getString("previous_amount");
                  item.amount = transaction.getString("amount");
                  item.currentAmount = transaction.getString("current_amount");
                  item.transactionType = transaction.getString("transaction_type");
                  item.transactionNote = transaction.getString("transaction_note");
                  transaction.getString("transfer_note");
                  transaction.getString("amount_status");
                  item.insertDate = transaction.getString("insert_date");
                  transaction.getString("tx_request_number");
                  activity.items.add(item);
               }

               activity.adapter.notifyDataSetChanged();
               loader.dismissDialog();
            }

            if (object.getString("status").equals("false")) {
               MessageDialog dialog = new MessageDialog(object.getString("msg"), object.getString("status"));
               dialog.show(activity);
               dialog.listener = new ResultCallbackAdapter(dialog, 5);
            }

            loader.dismissDialog();
            return;
         } catch (JSONException e) {
            throw new RuntimeException(e);
         }
      }
      // Withdraw screen: the wallet amount is saved only on "true", but the time window and limits
      // are always read. Integer.parseInt throws NumberFormatException, which is not caught, for
      // values that are not numbers ("500" becomes 500).
      default: {
         ((MultiCallback) this.first).dismissDialog();

         WithdrawPointActivity activity = (WithdrawPointActivity) this.second;
         try {
            JSONObject object = new JSONObject(((JsonObject) response.body()).toString());
            if (object.getString("status").equals("true")) {
               PrefUtils.saveString(activity, "wallet_amt", object.getString("wallet_amt"));
            }

            // Shows the withdraw window as "open ~ close".
            activity.timeView.setText(object.getString("withdraw_open_time").toString() + " ~ " + object.getString("withdraw_close_time").toString());
            activity.minPoints = Integer.parseInt(object.getString("min_withdrawal"));
            activity.maxPoints = Integer.parseInt(object.getString("max_withdrawal"));
         } catch (JSONException e) {
            throw new RuntimeException(e);
         }

         // The wallet view shows the saved preference, so on a non-"true" status it still shows
         // the previously saved amount.
         activity.walletView.setText(PrefUtils.getString(activity, "wallet_amt"));
      }
      }
   }

   /**
    * Acts only on the result "true"; any other result does nothing.
    */
   @Override
   public void onResult(String result) {
      switch (this.mode) {
      // Mode 15 opens the saved link with a VIEW intent. If starting it throws, an identical
      // intent is tried once more, and a second failure propagates. The message dialog in first is
      // dismissed whether or not a link was saved.
      case 15:
         if (result.equals("true")) {
            ActivityHolder holder = (ActivityHolder) this.second;
            if (PrefUtils.getString(holder.activity, "link") != null) {
               Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(PrefUtils.getString(holder.activity, "link")));
               Intent fallbackIntent = new Intent("android.intent.action.VIEW", Uri.parse(PrefUtils.getString(holder.activity, "link")));

               try {
                  holder.activity.startActivity(intent);
               } catch (Exception e) {
                  holder.activity.startActivity(fallbackIntent);
               }
            }

            ((MessageDialog) this.first).dismiss();
         }
         break;
      // Login: a fresh mode 10 loader shows the spinner, a signed sendMobile request is queued
      // with a LoginRequest that holds the loader, and the PaymentCallback's dialog in first is
      // closed.
      default:
         if (result.equals("true")) {
            LoginRequest request = (LoginRequest) this.second;
            LoginActivity activity = request.activity;
            String mobile = request.mobile;
            MultiCallback loader = new MultiCallback(10);
            loader.showLoadingDialog(activity);
            JsonObject params = NetworkUtils.createParams("env_type", "Prod");
            params.addProperty("app_key", PrefUtils.getPrefs(activity).getString("appKey", ""));
            params.addProperty("device_id", "devideid");
            params.addProperty("mobile", mobile);
            // The signature covers this serialized text, so any property added to params after
            // this line would not be covered.
            String body = params.toString();
            String token = TimeUtils.timestamp(1000L);
            String signature = SignatureUtils.sign(token, body);
            ApiClient.getInstance(activity).service.sendMobile(token, signature, params).enqueue(new LoginRequest(activity, loader, mobile));
            ((Dialog) ((PaymentCallback) this.first).dialog).dismiss();
         }
      }
   }

   /**
    * Replaces both slots with a new dialog and its spinner image, so earlier slot contents are
    * lost. The dialog cannot be cancelled, fills the screen and has a transparent background.
    */
   public void showLoadingDialog(Activity activity) {
      Dialog dialog = new Dialog(activity);
      this.first = dialog;
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      ((Dialog) this.first).setCancelable(false);
      ((Dialog) this.first).setContentView(R.layout.dialog_loading);
      ((Dialog) this.first).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      this.second = (ImageView) ((Dialog) this.first).findViewById(R.id.loading_image);
      com.bumptech.glide.util.Preconditions.checkNotNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
      com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
      Drawable loadingDrawable = activity.getResources().getDrawable(R.drawable.loading_spinner);
      com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = requestManager.load(loadingDrawable);
      ImageView imageView = (ImageView) this.second;
      // The main-thread check runs after the dialog is built but before Glide loads into the view;
      // on any other thread it throws IllegalArgumentException and the dialog is never shown.
      if (Looper.myLooper() != Looper.getMainLooper()) {
         throw new IllegalArgumentException("You must call this method on the main thread");
      }

      com.bumptech.glide.util.Preconditions.checkNotNull(imageView);
      // into() picks the scaling options that match the image view's scale type
      requestBuilder.into(imageView);
      Window window = ((Dialog) this.first).getWindow();
      // Matching the parent in both directions lets the transparent dialog cover the whole screen,
      // with its content centred.
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      window.setGravity(Gravity.CENTER);
      ((Dialog) this.first).show();
   }

   /**
    * Mode 3 prints the two insets as lower and upper bounds; every other mode uses Object's
    * default text.
    */
   @Override
   public String toString() {
      switch (this.mode) {
      case 3:
         return "Bounds{lower=" + (Insets) this.first + " upper=" + (Insets) this.second + "}";
      default:
         return super.toString();
      }
   }
}
