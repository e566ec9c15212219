/*
 * Connects SearchRoomDialog to its layout. bind looks up the room-number field and both image
 * buttons by id and stores them in the dialog's package-visible fields. Clicks on both buttons go
 * to the dialog's single onClick, which tells them apart by view id. unbind clears the three
 * fields but leaves the click listeners on the views.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.privevan.kllrs.R;

public class SearchRoomDialog$$ViewBinder<T extends SearchRoomDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.et_room_num, "field 'etRoomNum'");
        target.etRoomNum = (EditText) finder.castView(view, R.id.et_room_num, "field 'etRoomNum'");
        // The description names both the field and the method, so a missing view fails with a
        // message naming both. The same view is then cast and given a listener.
        view = (View) finder.findRequiredView(source, R.id.negativeButton, "field 'negativeButton' and method 'onClick'");
        target.negativeButton = (ImageView) finder.castView(view, R.id.negativeButton, "field 'negativeButton'");
        // Debounced, so rapid repeat taps collapse into one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.positiveButton, "field 'positiveButton' and method 'onClick'");
        target.positiveButton = (ImageView) finder.castView(view, R.id.positiveButton, "field 'positiveButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.etRoomNum = null;
        target.negativeButton = null;
        target.positiveButton = null;
    }
}
