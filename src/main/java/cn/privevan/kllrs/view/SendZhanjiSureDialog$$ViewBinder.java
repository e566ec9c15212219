/*
 * Connects SendZhanjiSureDialog to its layout. bind finds the two image buttons and the three text
 * views by id and assigns them to the dialog's package-visible fields; any missing view fails with
 * a message naming its field. unbind sets all five fields back to null. No click listeners are
 * attached here, because the dialog sets its own in onCreate.
 */
package cn.privevan.kllrs.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.privevan.kllrs.R;

public class SendZhanjiSureDialog$$ViewBinder<T extends SendZhanjiSureDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is cast to the field's declared type before assignment, so a layout view of a
        // different type fails here instead of later.
        view = (View) finder.findRequiredView(source, R.id.negativeButton, "field 'negativeButton'");
        target.negativeButton = (ImageView) finder.castView(view, R.id.negativeButton, "field 'negativeButton'");
        view = (View) finder.findRequiredView(source, R.id.positiveButton, "field 'positiveButton'");
        target.positiveButton = (ImageView) finder.castView(view, R.id.positiveButton, "field 'positiveButton'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
        view = (View) finder.findRequiredView(source, R.id.zhanjiTextView, "field 'zhanjiTextView'");
        target.zhanjiTextView = (TextView) finder.castView(view, R.id.zhanjiTextView, "field 'zhanjiTextView'");
    }

    @Override
    public void unbind(T target) {
        target.negativeButton = null;
        target.positiveButton = null;
        target.title = null;
        target.content = null;
        target.zhanjiTextView = null;
    }
}
