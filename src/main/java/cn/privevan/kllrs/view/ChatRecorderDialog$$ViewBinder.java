/*
 * Binds the eight level-meter images of ChatRecorderDialog for Butter Knife, in order from
 * ivPartSpeak1 to ivPartSpeak8. Each one uses a required lookup, which fails with a message naming
 * the field if its id is missing from the source. No click listeners are attached. unbind sets all
 * eight fields back to null.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class ChatRecorderDialog$$ViewBinder<T extends cn.privevan.kllrs.view.ChatRecorderDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The order of the fields matters to the dialog, because setVoiceLevel(n) shows bars 1
        // through n.
        view = (View) finder.findRequiredView(source, R.id.iv_part_speak1, "field 'ivPartSpeak1'");
        target.ivPartSpeak1 = (ImageView) finder.castView(view, R.id.iv_part_speak1, "field 'ivPartSpeak1'");
        view = (View) finder.findRequiredView(source, R.id.iv_part_speak2, "field 'ivPartSpeak2'");
        target.ivPartSpeak2 = (ImageView) finder.castView(view, R.id.iv_part_speak2, "field 'ivPartSpeak2'");
        view = (View) finder.findRequiredView(source, R.id.iv_part_speak3, "field 'ivPartSpeak3'");
        target.ivPartSpeak3 = (ImageView) finder.castView(view, R.id.iv_part_speak3, "field 'ivPartSpeak3'");
        view = (View) finder.findRequiredView(source, R.id.iv_part_speak4, "field 'ivPartSpeak4'");
        target.ivPartSpeak4 = (ImageView) finder.castView(view, R.id.iv_part_speak4, "field 'ivPartSpeak4'");
        view = (View) finder.findRequiredView(source, R.id.iv_part_speak5, "field 'ivPartSpeak5'");
        target.ivPartSpeak5 = (ImageView) finder.castView(view, R.id.iv_part_speak5, "field 'ivPartSpeak5'");
        view = (View) finder.findRequiredView(source, R.id.iv_part_speak6, "field 'ivPartSpeak6'");
        target.ivPartSpeak6 = (ImageView) finder.castView(view, R.id.iv_part_speak6, "field 'ivPartSpeak6'");
        view = (View) finder.findRequiredView(source, R.id.iv_part_speak7, "field 'ivPartSpeak7'");
        target.ivPartSpeak7 = (ImageView) finder.castView(view, R.id.iv_part_speak7, "field 'ivPartSpeak7'");
        view = (View) finder.findRequiredView(source, R.id.iv_part_speak8, "field 'ivPartSpeak8'");
        // ivPartSpeak8 is the last bar and is shown only at level 8.
        target.ivPartSpeak8 = (ImageView) finder.castView(view, R.id.iv_part_speak8, "field 'ivPartSpeak8'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, a pending poll that calls setVoiceLevel or setAllGone would hit null
        // fields.
        target.ivPartSpeak1 = null;
        target.ivPartSpeak2 = null;
        target.ivPartSpeak3 = null;
        target.ivPartSpeak4 = null;
        target.ivPartSpeak5 = null;
        target.ivPartSpeak6 = null;
        target.ivPartSpeak7 = null;
        target.ivPartSpeak8 = null;
    }
}
