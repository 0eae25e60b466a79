/*
 * Handles guest feedback: it turns rows from a GuestFeedbackDao cursor into GuestFeedack objects,
 * asks the server for the unread reply count and the reply list, and sends new messages through
 * the app's HttpTools. The unread check sends the last-viewed time kept in preferences; on a reply
 * it stores the count in Constant.newFeedbackCount, runs the caller's runnable, then raises
 * UPDATE_TIPS_NEWFEEDBACK. setFeedbackTime clears that count and saves the current time, which
 * later checks then send instead. getMsg and sengFeekbackMsg make blocking requests, while
 * checkNewMultMsg answers through a callback.
 */
package com.evmeria.android.guestfeedback;

import android.database.Cursor;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.net.HttpTools;
import com.evmeria.android.common.net.Response;
import com.evmeria.android.common.net.ResponseState;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyApplication;
import com.evmeria.android.event.EventArgs;
import com.evmeria.android.event.EventService;
import com.evmeria.android.event.EventTypes;
import com.evmeria.android.guestfeedback.db.dao.GuestFeedbackDao;
import com.evmeria.android.guestfeedback.model.GuestFeedack;
import com.evmeria.android.ilisten.common.Constant;
import com.evmeria.android.utils.DataPreferenceUtil;
import com.evmeria.android.utils.DateTimeUtil;
import com.evmeria.android.utils.NetwotkStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;

public class GuestFeedbackManager
{
    public GuestFeedbackManager()
    {

    }

    public static final String METHOD_FEEDBACK = "aps.guestbook";
    public static final String METHOD_REPLYLIST = "aps.getGuestbookReplyList";

    // 拼接 "feedback,上次查看反馈的时间"
    private String getSendMultMsg()
    {
        // Before any time has been saved the preference default applies, giving "feedback,0".
        StringBuffer msgBuffer = new StringBuffer();
        msgBuffer.append("feedback").append(",").append(getFeedBackTime());
        return msgBuffer.toString();
    }

    private String getFeedBackTime()
    {
        return DataPreferenceUtil.getValue("time_feedback", "0");
    }

    public void setFeedbackTime()
    {
        // Clears the shared count first so the saved time and the zero count change together.
        Constant.newFeedbackCount = 0;
        DataPreferenceUtil.setValue("time_feedback",
                DateTimeUtil.toSimpleDateString(new Date()));
    }

    public List<GuestFeedack> getAllGuestFeedack(GuestFeedbackDao guestDao)
    {
        List<GuestFeedack> listgf = new ArrayList<GuestFeedack>();
        Cursor cursor = guestDao.readAll();

        // A null cursor gives an empty list; columns are read by position, so the DAO query must
        // return id, inOrOut, replyId, content and data in that order.
        while (cursor != null && cursor.moveToNext())
        {
            GuestFeedack gf = new GuestFeedack();
            gf.setId(cursor.getInt(0));
            gf.setInOrOut(cursor.getInt(1));
            gf.setReplyId(cursor.getString(2));
            gf.setContent(cursor.getString(3));
            gf.setData(cursor.getString(4));

            listgf.add(gf);
        }
        if (cursor != null)
        {
            cursor.close();
        }
        return listgf;
    }

    public List<GuestFeedack> getGuestFeedacByPage(GuestFeedbackDao guestDao,
            int count, int page, int id)
    {
        List<GuestFeedack> listgf = new ArrayList<GuestFeedack>();
        // The arguments are passed straight to the DAO, which decides how count, page and id
        // select the rows.
        Cursor cursor = guestDao.readMessageByPage(count, page, id);

        while (cursor != null && cursor.moveToNext())
        {
            GuestFeedack gf = new GuestFeedack();
            gf.setId(cursor.getInt(0));
            gf.setInOrOut(cursor.getInt(1));
            gf.setReplyId(cursor.getString(2));
            gf.setContent(cursor.getString(3));
            gf.setData(cursor.getString(4));

            listgf.add(gf);
        }
        if (cursor != null)
        {
            cursor.close();
        }
        // The page is reversed before returning, so the list runs opposite to the cursor's row
        // order.
        Collections.reverse(listgf);
        return listgf;
    }

    /**
     * 判断是否有留言更新
     */
    public void checkNewMultMsg(final Runnable runnable)
    {
        // With no connection it returns at once, without running the runnable or raising the
        // event.
        if (MyApplication.getInstances().netWorkStatus == NetwotkStatus.UNCONN)
        {
            return;
        }
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("need", getSendMultMsg());
        MyApplication.getInstances().getHttpTools()
                .requestToParse("aps.checkNewCount", params, new HttpTools.RequestCallback() {

                    @Override
                    public void success(Response result)
                    {
                        // The runnable and the event fire only when the response has data, a
                        // non-empty "result" entry and a non-null bean under it.
                        if (result.isHasData())
                        {
                            if (!StringUtils.isEmpty(result.getMap()
                                    .getStr("result")))
                            {
                                BaseBean resultbean = (BaseBean) result
                                        .getMap().get("result");
                                if (resultbean != null)
                                {
                                    // The runnable runs before the event is raised, so both it and
                                    // the event's receivers see the new count.
                                    Constant.newFeedbackCount = Integer
                                            .parseInt(resultbean
                                                    .getStr("feedback_count"));
                                    if (runnable != null)
                                    {
                                        runnable.run();
                                    }
                                    EventArgs args = new EventArgs(
                                            EventTypes.UPDATE_TIPS_NEWFEEDBACK);
                                    EventService.getInstance().onUpdateEvent(
                                            args);
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Blocking request for the reply list; returns null when any exception occurs, when the status
     * is not NORMAL, when retcode is not "0", or when there are no replies.
     */
    public List<GuestFeedack> getMsg()
    {
        List<GuestFeedack> msgList = null;
        try
        {
            Response result = MyApplication.getInstances().getHttpTools()
                    .requestToParse(METHOD_REPLYLIST, null);

            if (result.status == ResponseState.NORMAL)
            {
                if ("0".equals(result.getMap().getStr("retcode")))
                {
                    msgList = parseJson((ArrayList<BaseBean>) result.getMap().get("replys"));
                }

            }
        }
        catch (Exception e)
        {
        }
        return msgList;
    }


    /**
     * Each entry gets inOrOut 1 and no id; a null or empty input gives null rather than an empty
     * list.
     */
    public ArrayList<GuestFeedack> parseJson(ArrayList<BaseBean> result) throws JSONException
    {
        ArrayList<GuestFeedack> list = null;
        if (result != null && result.size() != 0)
        {
            list = new ArrayList<GuestFeedack>(result.size());
            for (BaseBean temp : result)
            {
                GuestFeedack info = new GuestFeedack();
                info.setInOrOut(1);
                info.setReplyId(temp.getStr("reply_id"));
                info.setContent(temp.getStr("reply_content"));
                info.setData(temp.getStr("create_ts"));
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Sends the message with a fixed age of "3"; the response and any exception are dropped, so
     * the caller gets no result.
     */
    public void sengFeekbackMsg(String message)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("message", message);
        params.put("age", "3");
        try
        {
            MyApplication.getInstances().getHttpTools()
                    .requestToParse(METHOD_FEEDBACK, params);
        }
        catch (Exception e)
        {
        }
    }

}
