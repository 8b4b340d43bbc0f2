package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the support library's local broadcast manager: broadcasts inside one application,
 * delivered later on the main looper. mReceivers maps each receiver to its records, mActions each
 * action to the records that listen for it; both are guarded by mReceivers.
 */
public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    public final Context context;
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> mReceivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> mActions = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    /**
     * One manager per application.
     */
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        // The library keeps its first instance for good; this one is replaced whenever a different
        // application context is passed.
        if (instance == null || instance.context != application) {
            instance = new LocalBroadcastManager(application);
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (this.mReceivers) {
            ReceiverRecord record = new ReceiverRecord(filter, receiver);
            this.mReceivers.computeIfAbsent(receiver, key -> new ArrayList<>()).add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                this.mActions.computeIfAbsent(filter.getAction(i), key -> new ArrayList<>()).add(record);
            }
        }
    }

    /**
     * Queues the intent for the records listening for its action now; a record that is removed
     * before delivery gets nothing.
     */
    public void sendBroadcast(final Intent intent) {
        final ArrayList<ReceiverRecord> targets;
        synchronized (this.mReceivers) {
            // The library also runs each record's IntentFilter.match on type, scheme, data and
            // categories; here only the action is checked.
            ArrayList<ReceiverRecord> records = this.mActions.get(intent.getAction());
            if (records == null) {
                return;
            }
            targets = new ArrayList<>(records);
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                for (ReceiverRecord record : targets) {
                    if (!record.dead) {
                        record.receiver.onReceive(context, intent);
                    }
                }
            }
        });
    }

    /**
     * One registration; dead is set once it is removed.
     */
    public static final class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean dead;

        public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }
}
