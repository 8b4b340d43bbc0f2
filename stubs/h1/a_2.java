package h1;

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
 * delivered later on the main looper. b maps each receiver to its records, c each action to the
 * records that listen for it; both are guarded by b.
 */
public final class a_2 {
    private static a_2 instance;

    public final Context context;
    public final HashMap<BroadcastReceiver, ArrayList<c_2>> b = new HashMap<>();
    public final HashMap<String, ArrayList<c_2>> c = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    private a_2(Context context) {
        this.context = context;
    }

    /**
     * One manager per application.
     */
    public static synchronized a_2 a(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new a_2(application);
        }
        return instance;
    }

    public void b(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (this.b) {
            c_2 record = new c_2(filter, receiver);
            this.b.computeIfAbsent(receiver, key -> new ArrayList<>()).add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                this.c.computeIfAbsent(filter.getAction(i), key -> new ArrayList<>()).add(record);
            }
        }
    }

    /**
     * Queues the intent for the records listening for its action now; a record that is removed
     * before delivery gets nothing.
     */
    public void sendBroadcast(final Intent intent) {
        final ArrayList<c_2> targets;
        synchronized (this.b) {
            ArrayList<c_2> records = this.c.get(intent.getAction());
            if (records == null) {
                return;
            }
            targets = new ArrayList<>(records);
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                for (c_2 record : targets) {
                    if (!record.d) {
                        record.b.onReceive(context, intent);
                    }
                }
            }
        });
    }

    /**
     * One registration: a the filter, b the receiver, d set once it is removed.
     */
    public static final class c_2 {
        public final IntentFilter a;
        public final BroadcastReceiver b;
        public boolean d;

        public c_2(IntentFilter a, BroadcastReceiver b) {
            this.a = a;
            this.b = b;
        }
    }
}
