/*
 * Fills one programme cell from a list of EPG programmes and decides what a click on it does. The
 * programme list, the channel list and the selected channel index are read through shared Ref
 * holders, so each bind and each click sees what the dialog holds at that moment. bind writes the
 * time range, title and state label into the cell's three TextViews, in the child order
 * ProgramRenderer creates. The click checks the clock again, so it acts on the programme's state
 * at click time, not at bind time.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.fastplayer.MainActivity;
import com.example.fastplayer.models.StreamItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Binds a programme cell (replay picker and guide) of the selected channel. A click plays it from
 * the catch-up archive, plays the channel when it is on now, or sets a reminder when it is still
 * to come.
 */
public final class ProgramBinder implements ItemBinder {
    public final ObjectRef programs;
    public final SimpleDateFormat timeFormat;
    public final ObjectRef channels;
    public final IntRef selectedChannel;
    public final AlertDialog dialog;
    public final MainActivity activity;
    public final String server;
    public final String user;
    public final String pass;

    public ProgramBinder(ObjectRef programs, SimpleDateFormat timeFormat, ObjectRef channels, IntRef selectedChannel, AlertDialog dialog,
            MainActivity activity, String server, String user, String pass) {
        this.programs = programs;
        this.timeFormat = timeFormat;
        this.channels = channels;
        this.selectedChannel = selectedChannel;
        this.dialog = dialog;
        this.activity = activity;
        this.server = server;
        this.user = user;
        this.pass = pass;
    }

    @Override
    public final Object bind(Object view, Object position) {
        MainActivity.EpgProgram program = (MainActivity.EpgProgram) ((List) this.programs.element).get((Integer) position);
        LinearLayout cell = (LinearLayout) view;
        // Programme times are epoch seconds, so the millisecond clock is divided by 1000, and the
        // Dates below multiply back by 1000.
        long now = System.currentTimeMillis() / 1000;
        // For a programme from 1000 to 2000, it is on now for now from 1000 through 1999 and past
        // from 2000, because endTime is exclusive.
        boolean onNow = program.startTime <= now && now < program.endTime;
        boolean past = program.endTime <= now;
        ((TextView) cell.getChildAt(0)).setText(this.timeFormat.format(new Date(program.startTime * 1000)) + " – " + this.timeFormat.format(new Date(program.endTime * 1000)));
        ((TextView) cell.getChildAt(1)).setText(program.title);
        ((TextView) cell.getChildAt(2)).setText(past ? (program.available ? "↺ Revoir" : "") : onNow ? "● En cours" : "🔔 Me rappeler");
        cell.setOnClickListener(v -> {
            List channelList = (List) this.channels.element;
            int index = this.selectedChannel.element;
            // An out-of-range selection, such as -1, makes the click do nothing.
            if (index < 0 || index >= channelList.size()) {
                return;
            }
            StreamItem channel = (StreamItem) channelList.get(index);
            long time = System.currentTimeMillis() / 1000;
            // A past programme plays from the archive only when it is available; otherwise the
            // click does nothing and the dialog stays open.
            if (program.endTime <= time) {
                if (program.available) {
                    this.dialog.dismiss();
                    this.activity.playCatchup(channel, program, this.server, this.user, this.pass);
                }
            } else if (program.startTime <= time) {
                this.dialog.dismiss();
                this.activity.openStream(channel, null);
            } else {
                this.activity.addReminder(channel, program);
            }
        });
        return Unit.INSTANCE;
    }
}
