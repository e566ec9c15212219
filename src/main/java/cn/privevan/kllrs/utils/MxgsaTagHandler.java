/*
 * Handles list tags while Html.fromHtml builds announcement text. The ul and ol tags only force a
 * line break; li starts a new line with a bullet and ends its line. newLine adds a break only
 * where one is missing, so nested or adjacent tags do not produce blank lines.
 */
package cn.privevan.kllrs.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * 公告内容的 Html 标签补充：Html.fromHtml 不处理的列表标签（ul/ol/li），
 * 列表项前加圆点并单独成行
 */
public class MxgsaTagHandler implements Html.TagHandler {

    private Context context;

    public MxgsaTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Called for both the opening and the closing tag.
        if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
            newLine(output);
        } else if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                newLine(output);
                output.append("• ");
            } else {
                newLine(output);
            }
        }
    }

    private void newLine(Editable output) {
        // Example: "<ul><li>a</li><li>b</li></ul>" becomes "• a\n• b\n". No break is added at the
        // very start, and none is doubled.
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
        }
    }
}
