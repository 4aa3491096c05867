/*
 * Builds a debug menu with two entries, each opening a nested screen for assembling a route
 * string. One screen builds a commercial route from a chosen type, a category id and an extra JSON
 * parameter. The other builds a web route from typed or remembered input plus a full-screen flag,
 * and saves results as history. The items on each screen share mutable fields of this instance:
 * choice, edit and switch items rewrite a field and then ask that screen's copy item to refresh
 * through its update listener. Saved web routes go into KeyValueStore as a JSON array, which the
 * history chooser reads back.
 */
package com.obraren.tool.tooldebug.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemChangeFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.telmeno.core.debugtools.model.subitem.ExpandItem;
import com.telmeno.core.base.utils.toast.ToastUtils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;
import unnamed.KeyValueStore;

/**
 * The anonymous item callbacks below are inner classes, so they read and write this instance's
 * fields directly; the displayed route values live here rather than in the items.
 */
public class DebugCreateRoute implements Serializable {

    /**
     * Both sub-screens are built first, then added to the top-level model as the commercial entry
     * followed by the web entry.
     */
    public DebugModel getDebugModel(Activity mContext) {
        final DebugModelItem commercializeConfigItem = commercializeConfig(mContext);
        final DebugModelItem webConfigItem = webConfig(mContext);

        return DebugModel.newDebugModel(mContext, StringDecoder.decode(""))
                .appendItem(commercializeConfigItem)
                .appendItem(webConfigItem);
    }

    /**
     * Returns a single button item that opens a nested model; all commercial editing happens
     * inside that nested model, and it changes only commercializeValue.
     */
    private DebugModelItem commercializeConfig(Activity mContext) {
        DebugModel debugModel = DebugModel.newDebugModel(mContext, StringDecoder.decode(""));
        // The cast is needed because getUpdateListener exists only on DebugModelItemCopy; if the
        // factory returned another item type, this line would throw ClassCastException.
        final DebugModelItemCopyFac.DebugModelItemCopy commercializeConfigItem_base = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String defaultValue() {
                        // Returns the field rather than a captured copy, so each refresh through
                        // the update listener shows the latest commercializeValue.
                        return commercializeValue;
                    }
                });

        // The category id edit replaces the whole value with the base plus the typed text, so
        // anything set earlier by the type chooser or the extra parameter is discarded; with base
        // B and input 12 the value becomes B12.
        final DebugModelItem commercializeConfigItem_categoryId = new DebugModelItemEditFac()
                .createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

                    @Override
                    public boolean onChangeValue(Context mContext, String newValue) {
                        commercializeValue = commercializeValue_base + newValue;
                        // The listener is checked for null because the copy item may have none
                        // yet, and calling update on null would throw.
                        final DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = commercializeConfigItem_base.getUpdateListener();
                        if (updateListener != null) {
                            updateListener.update();
                        }
                        // Returning true accepts any input, unlike the extra-parameter item, which
                        // can reject it.
                        return true;
                    }

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String defaultValue() {
                        return "";
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String rightButtonShow() {
                        return StringDecoder.decode("");
                    }
                });
        // Offers four fixed choices; picking one also rebuilds the value from the base, so the
        // type and the category id overwrite each other rather than combining.
        final DebugModelItem commercializeConfigItem_type = new DebugModelItemChangeFac()
                .createItem(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String defaultChange() {
                        return "";
                    }

                    @Override
                    public List<ExpandItem<String>> defaultValue() {
                        // A new list is built on every call, so the choices do not depend on
                        // earlier calls.
                        final List<ExpandItem<String>> maps = new ArrayList<>();
                        maps.add(new ExpandItem<String>() {
                            @Override
                            public String showTitle() {
                                return StringDecoder.decode("");
                            }

                            @Override
                            public String data() {
                                return StringDecoder.decode("");
                            }
                        });
                        maps.add(new ExpandItem<String>() {
                            @Override
                            public String showTitle() {
                                return StringDecoder.decode("");
                            }

                            @Override
                            public String data() {
                                return StringDecoder.decode("");
                            }
                        });
                        maps.add(new ExpandItem<String>() {
                            @Override
                            public String showTitle() {
                                return StringDecoder.decode("");
                            }

                            @Override
                            public String data() {
                                return StringDecoder.decode("");
                            }
                        });
                        maps.add(new ExpandItem<String>() {
                            @Override
                            public String showTitle() {
                                return StringDecoder.decode("");
                            }

                            @Override
                            public String data() {
                                return StringDecoder.decode("");
                            }
                        });

                        return maps;
                    }

                    @Override
                    public String changePageTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public void onChangeValue(Context mContext, ExpandItem<String> updateValue) {
                        // Same rebuild as the category id edit, using the chosen option's data in
                        // place of typed text; with base B and option data X the value becomes BX.
                        commercializeValue = commercializeValue_base + updateValue.data();
                        final DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = commercializeConfigItem_base.getUpdateListener();
                        if (updateListener != null) {
                            updateListener.update();
                        }
                    }
                });
        // Unlike the other two commercial inputs, this one appends to the current value instead of
        // rebuilding it from the base.
        final DebugModelItem commercializeConfigItem_extra = new DebugModelItemEditFac()
                .createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String defaultValue() {
                        return "";
                    }

                    @Override
                    public boolean onChangeValue(Context mContext, String newValue) {

                        // Precondition: the current value must already contain a marker fragment;
                        // otherwise a toast is shown and false is returned, rejecting the input
                        // and leaving the value unchanged.
                        if (!commercializeValue.contains(StringDecoder.decode(""))) {
                            Toast.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                            return false;
                        }

                        // The typed text is wrapped as the value of a single key; if put fails,
                        // the trace is printed and the empty object is appended as {}.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(StringDecoder.decode(""), newValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Because this appends, saving twice adds two JSON fragments in a row;
                        // only a category id or type change clears them.
                        commercializeValue = commercializeValue + StringDecoder.decode("") + jsonObject.toString();
                        final DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = commercializeConfigItem_base.getUpdateListener();
                        if (updateListener != null) {
                            updateListener.update();
                        }
                        return true;
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String rightButtonShow() {
                        return StringDecoder.decode("");
                    }
                });


        final DebugModelItem commercializeConfigItem_go = new DebugModelItemButtonFac()
                .createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode("")) {
                    @Override
                    public void onClick(Context mContext) {
                    }
                });
        //输入跳链测试
        final DebugModelItem commercializeInputRouteUrl = getInputRouteUrl();

        // The type chooser is listed before the category id edit, though both rebuild the value
        // from the same base.
        debugModel.appendItem(commercializeConfigItem_base)
                .appendItem(commercializeConfigItem_type)
                .appendItem(commercializeConfigItem_categoryId)
                .appendItem(commercializeConfigItem_extra)
                .appendItem(commercializeConfigItem_go)
                .appendItem(commercializeInputRouteUrl);


        // MISettingButton2 pairs a title with the nested model; getDebugModel adds this button to
        // the top level.
        return new DebugModelItemButtonFac()
                .createItem(new DebugModelItemButtonFac.MISettingButton2(StringDecoder.decode(""), debugModel));
    }

    /**
     * Returns a button that opens the web screen; every item on it reads or rewrites
     * web_webRouteValue and refreshes web_config_item_base.
     */
    private DebugModelItem webConfig(Activity mContext) {
        DebugModel debugModel = DebugModel.newDebugModel(mContext, StringDecoder.decode(""));
        final DebugModelItemCopyFac.DebugModelItemCopy web_config_item_base = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String defaultValue() {
                        // Reads the field on each call, so the copy item reflects whichever item
                        // changed the route last.
                        return web_webRouteValue;
                    }
                });
        // The chooser is filled from saved history rather than fixed options; choosing an entry
        // replaces the whole route with that saved string.
        final DebugModelItem web_config_item_go = new DebugModelItemChangeFac()
                .createItem(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String defaultChange() {
                        return "";
                    }

                    @Override
                    public List<ExpandItem<String>> defaultValue() {
                        final List<ExpandItem<String>> maps = new ArrayList<>();
                        // Null means nothing is stored yet; the chooser then has no entries.
                        String historyRecord = getDebugCreateRoute_historyRecord();
                        if (historyRecord != null) {
                            List<String> historyList = JSON.parseArray(historyRecord, String.class);
                            if (historyList != null) {
                                for (int i = 0; i < historyList.size(); i++) {
                                    final String item = historyList.get(i);

                                    maps.add(new ExpandItem<String>() {
                                        @Override
                                        public String showTitle() {
                                            // The title is the URL-decoded text found a fixed
                                            // distance past a marker fragment; if the marker is
                                            // absent, showTitle returns null while data still
                                            // returns the full saved string.
                                            final int start = item.indexOf(StringDecoder.decode(""));
                                            if (start != -1) {
                                                return URLDecoder.decode(item.substring(start + 8));
                                            }
                                            return null;
                                        }

                                        @Override
                                        public String data() {
                                            return item;
                                        }
                                    });
                                }
                            }

                        }
                        return maps;
                    }

                    @Override
                    public String changePageTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public void onChangeValue(Context mContext, ExpandItem<String> updateValue) {
                        // The null check leaves the route unchanged when no entry is passed.
                        if (updateValue != null) {
                            web_webRouteValue = updateValue.data();
                            final DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = web_config_item_base.getUpdateListener();
                            if (updateListener != null) {
                                updateListener.update();
                            }
                        }
                    }
                });

        // Toggling full-screen edits the current route in place instead of rebuilding it, so text
        // typed or chosen earlier is kept.
        final DebugModelItem web_config_item_full_screen = new DebugModelItemSwitchFac()
                .createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public boolean defaultValue() {
                        return web_isFullScreen;
                    }

                    @Override
                    public boolean canClick() {
                        return true;
                    }

                    @Override
                    public void onChangeValue(Context mContext, boolean newValue) {
                        web_isFullScreen = newValue;
                        // Occurrences of two fragments are removed, then a fragment followed by
                        // the new flag is appended, so the route ends with the current flag value.
                        if (web_webRouteValue.contains(StringDecoder.decode(""))) {
                            web_webRouteValue = web_webRouteValue.replace(StringDecoder.decode(""), "");
                        }
                        if (web_webRouteValue.contains(StringDecoder.decode(""))) {
                            web_webRouteValue = web_webRouteValue.replace(StringDecoder.decode(""), "");
                        }

                        web_webRouteValue = web_webRouteValue + StringDecoder.decode("") + web_isFullScreen;
                        final DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = web_config_item_base.getUpdateListener();
                        if (updateListener != null) {
                            updateListener.update();
                        }

                    }

                });


        // Typed input rebuilds the route from getWeb_webRouteValue_base, which already carries the
        // current flag, and discards any history selection or earlier edit.
        final DebugModelItem web_config_item_value = new DebugModelItemEditFac()
                .createItem(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String defaultValue() {
                        return "";
                    }

                    @Override
                    public boolean onChangeValue(Context mContext, final String newValue) {
                        // The input is URL-encoded before it is appended; for example a b&c
                        // becomes a+b%26c, which keeps reserved characters from splitting the
                        // route.
                        web_webRouteValue = getWeb_webRouteValue_base() + StringDecoder.decode("") + URLEncoder.encode(newValue);

                        final DebugModelItemCopyFac.DebugModelItemCopy.UpdateListener updateListener = web_config_item_base.getUpdateListener();
                        if (updateListener != null) {
                            updateListener.update();
                        }
                        return true;
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return StringDecoder.decode("");
                    }

                    @Override
                    public String rightButtonShow() {
                        return StringDecoder.decode("");
                    }
                });

        // Saving records whatever route is current at click time; the history chooser shows it the
        // next time its list is rebuilt.
        final DebugModelItem web_config_item = new DebugModelItemButtonFac()
                .createItem(new DebugModelItemButtonFac.MISettingButton(StringDecoder.decode("")) {
                    @Override
                    public void onClick(Context mContext) {
                        saveDebugCreateRoute_historyRecord(web_webRouteValue);
                    }
                });

        final DebugModelItem webInputRoute = getInputRouteUrl();

        // The history chooser is added before the copy item, so the screen opens with saved routes
        // ahead of the route preview.
        debugModel.appendItem(web_config_item_go);
        debugModel.appendItem(web_config_item_base);
        debugModel.appendItem(web_config_item_full_screen);
        debugModel.appendItem(web_config_item_value);
        debugModel.appendItem(web_config_item);
        debugModel.appendItem(webInputRoute);

        return new DebugModelItemButtonFac()
                .createItem(new DebugModelItemButtonFac.MISettingButton2(StringDecoder.decode(""), debugModel));
    }

    /**
     * Builds the jump-test edit item used on both screens; its validation only rejects empty
     * input.
     */
    private DebugModelItem getInputRouteUrl() {
        return DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                "", StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")) {
            @Override
            public String defaultValue() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context mContext, String newValue) {
                // TextUtils.isEmpty is true for both null and a zero-length string; either case
                // shows a toast and returns false, so the input is rejected.
                if (TextUtils.isEmpty(newValue)) {
                    ToastUtils.makeText(mContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Current commercial route; the commercial edit and choice items rewrite it and the copy item
     * displays it.
     */
    private String commercializeValue = StringDecoder.decode("");
    /**
     * Prefix that the category id edit and type chooser rebuild commercializeValue from; nothing
     * in the class changes it.
     */
    private String commercializeValue_base = StringDecoder.decode("");
    /**
     * Current web route, rewritten by the history chooser, the full-screen switch and the URL
     * edit, and saved by the button.
     */
    private String web_webRouteValue = StringDecoder.decode("");
    /**
     * Starts as true, so both the switch's initial state and the first rebuilt base carry true
     * until the switch is toggled.
     */
    private boolean web_isFullScreen = true;
    private boolean web_isOfficialUrl = false;
    private String taobao_taobaoRouteValue_base = StringDecoder.decode("");

    /**
     * Joins a prefix with the current flag, so the base changes as the switch toggles; with the
     * flag true, the prefix is followed by the text true.
     */
    private String getWeb_webRouteValue_base() {
        return StringDecoder.decode("") + web_isFullScreen;
    }

    /**
     * 保存输入历史
     */
    private void saveDebugCreateRoute_historyRecord(String record) {
        // Reads existing history from the same key that the chooser uses.
        String historyRecord = getDebugCreateRoute_historyRecord();
        List<String> lists = JSON.parseArray(historyRecord, String.class);
        // With no stored history the parsed list can be null, so an empty list is used instead.
        if (lists == null) {
            lists = new ArrayList<>();
        }
        // The new record goes at index 0, putting it ahead of older entries in the list.
        lists.add(0, record);
        // Caps the history at 20: a full list grows to 21 after the insert, and removing index 20
        // drops the last, oldest entry.
        if (lists.size() > 20) {
            lists.remove(20);
        }

        // Duplicate records collapse into one entry before serialising, so saving the same route
        // twice stores it once.
        Set<String> object = new HashSet<>(lists);

        String js = JSON.toJSONString(object);
        // Written under the same decoded key that getDebugCreateRoute_historyRecord reads, so the
        // chooser sees the new entry.
        KeyValueStore.getInstance().putString(StringDecoder.decode(""), js);
    }

    /**
     * Static because it uses no instance state; it returns null when nothing is stored under the
     * key.
     */
    private static String getDebugCreateRoute_historyRecord() {
        return KeyValueStore.getInstance().getString(StringDecoder.decode(""), null);
    }
}
