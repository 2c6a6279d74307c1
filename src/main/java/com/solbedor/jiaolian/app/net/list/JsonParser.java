/*
 * Turns JSON response text from the server into the app's model beans, with one static method per
 * kind of response. The list methods parse the root object, give up when status is 0, walk the
 * data array and append one bean per element to a list the caller supplies, returning true or
 * false. Most single-result methods return a bean, or null when parsing fails. Nested trainer and
 * course objects are read as JSON text and parsed again by the private parseCoach and parseCourse
 * helpers, which course-list and message parsing share. A few methods also write to shared
 * storage: comment star data and server messages go to AppContext's cache, and exchange codes go
 * to PrefsStore.
 */
package com.solbedor.jiaolian.app.net.list;

import android.text.TextUtils;
import android.util.Log;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.model.bean.AreaFilterItem;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.model.bean.CoachSchedule;
import com.solbedor.jiaolian.model.bean.CommentInfo;
import com.solbedor.jiaolian.model.bean.CourseBean;
import com.solbedor.jiaolian.model.bean.CustomDate;
import com.solbedor.jiaolian.model.bean.DistrictFilterItem;
import com.solbedor.jiaolian.model.bean.HelperMessage;
import com.solbedor.jiaolian.model.bean.HelperMessages;
import com.solbedor.jiaolian.model.bean.LessonItem;
import com.solbedor.jiaolian.model.bean.ListPair;
import com.solbedor.jiaolian.model.bean.MessageItem;
import com.solbedor.jiaolian.model.bean.Notice;
import com.solbedor.jiaolian.model.bean.OrderBean;
import com.solbedor.jiaolian.model.bean.OrderDetail;
import com.solbedor.jiaolian.model.bean.OrderStats;
import com.solbedor.jiaolian.model.bean.OrderSummary;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.model.bean.SportsTypeFilterItem;
import com.solbedor.jiaolian.model.bean.TimeFilterItem;
import com.solbedor.jiaolian.model.bean.TimeSlot;
import com.solbedor.jiaolian.model.bean.VersionInfo;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.impl.cookie.DateUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, and every method is static. Each call depends only on its arguments, apart from
 * the cache and preference writes named in the methods that make them.
 */
public class JsonParser {


  /**
   * Keeps the response whatever its status, so the caller has to inspect the status in the
   * returned object. Returns null only for null input or malformed JSON.
   */
  public static ResponseStatus parseStatus(String json) {

    ResponseStatus status = null;
    if (json != null) {
      try {
        JSONObject object = new JSONObject(json);
        // optInt gives 0 for a missing or non-numeric status, so such a response looks the same as
        // an explicit status of 0.
        int status_code = object.optInt("status");
        String msg = object.optString("msg");
        // optString turns whatever sits under data into text, so an object or array comes back as
        // its JSON string for a later parse; missing data gives an empty string.
        String data = object.optString("data");
        status = new ResponseStatus(status_code, msg, data);

      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return status;
  }

  /**
   * 解析订单列表
   */
  public static boolean parseOrderList(List<OrderBean> list, String json) {

    // Appends to the caller's list without clearing it. Returns false for null input, malformed
    // JSON, a missing or non-numeric status (getInt throws), or status 0; a JSONException part way
    // through the array leaves the orders already added in the list.
    if (json != null) {
      try {
        JSONObject object = new JSONObject(json);
        int status = object.getInt("status");
        if (status == 0) {
          return false;
        }

        // A missing or non-array data field gives null here, which the loop guard treats as an
        // empty list, so the method still returns true.
        JSONArray orders = object.optJSONArray("data");

        for (int i = 0; orders != null && i < orders.length(); i++) {

          JSONObject orderObj = orders.getJSONObject(i);
          String orderId = orderObj.optString("order_id");
          String sn = orderObj.optString("sn");
          // optDouble yields NaN, not 0, when total_price is missing or not a number.
          double totalPrice = orderObj.optDouble("total_price");
          String createdAt = orderObj.optString("created_at");
          int orderStatus = orderObj.optInt("status");
          String statusName = orderObj.optString("status_name");
          String orderType = orderObj.optString("order_type");
          String publicTitle = orderObj.optString("public_title");
          String publicPicture = orderObj.optString("public_picture");
          String trainerName = orderObj.optString("trainer_name");
          String coursesId = orderObj.optString("courses_id");

          OrderBean bean = new OrderBean(orderId, sn, totalPrice, createdAt, orderStatus,
              statusName, orderType, publicTitle, publicPicture, trainerName, coursesId);

          list.add(bean);
        }
        return true;
      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return false;
  }

  /**
   * Never checks status: every parsable response yields an OrderStats carrying the raw status and
   * msg. Returns null only for null or malformed input.
   */
  public static OrderStats parseStats(String json) {

    OrderStats stats = null;
    if (json != null) {
      try {
        JSONObject object = new JSONObject(json);
        int status = object.optInt("status");

        String msg = object.optString("msg");

        // A missing or non-object data field is replaced by an empty object, so the three counts
        // fall back to 0 instead of throwing.
        JSONObject serverData = object.optJSONObject("data") == null ? new JSONObject() : object.optJSONObject("data");

        int orderAssessNumber = serverData.optInt("orderAssessNumber");
        int noStartCourses = serverData.optInt("noStartCourses");

        int noRedMessageNumber = serverData.optInt("noRedMessageNumber");

        stats = new OrderStats(status, msg, orderAssessNumber, noStartCourses, noRedMessageNumber);
      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return stats;
  }

  /**
   * 解析评论列表
   */
  public static boolean parseCoachComments(List<CommentInfo> list, String json) {
    // Fills the list first and reads starList afterwards, so a response without starList still
    // leaves the comments in the list but returns false and writes no cache values.
    if (json != null) {
      try {
        JSONObject object = new JSONObject(json);
        int status = object.getInt("status");
        if (status == 0) {
          return false;
        }

        JSONArray comments = object.optJSONArray("data");

        for (int i = 0; comments != null && i < comments.length(); i++) {
          JSONObject commentObj = comments.getJSONObject(i);
          int id = commentObj.optInt("id");
          String name = commentObj.optString("name");
          String avatar = commentObj.optString("avatar");
          String content = commentObj.optString("content");
          String join_time = commentObj.optString("join_time");


          CommentInfo comment = new CommentInfo(id, name, avatar, content, join_time);
          list.add(comment);
        }

        // getJSONObject throws when starList is missing or not an object. The star rating and
        // assessment count belong to no CommentInfo and reach callers only through AppContext's
        // cache under these two keys.
        JSONObject starlist = object.getJSONObject("starList");
        String trainerStar = starlist.optString("trainerStar");
        String assess_number = starlist.optString("assess_number");
        AppContext.putCacheValue("trainerStar", trainerStar);
        AppContext.putCacheValue("assess_number", assess_number);
        return true;
      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return false;
  }

  /**
   * 解析字符串
   */
  public static String parseDataString(String json) {
    // The empty string is also the result for null input, malformed JSON, a missing status or
    // status 0, so a caller cannot tell a failure from empty data.
    String str = "";
    if (json != null) {
      try {
        JSONObject object = new JSONObject(json);
        int status = object.getInt("status");
        if (status == 0) {
          return str;
        }
        // optString returns the JSON text when data is an object or array.
        str = object.optString("data");
      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }

    }
    return str;
  }

  /**
   * 课程列表
   */
  public static boolean parseCourseList(List<CoachDetail> list, String json) {
    // Same contract as the order list: it appends, returns false on null input, bad JSON or status
    // 0, and keeps earlier courses if a later one throws. Each course's trainer is parsed
    // separately by parseCoach, whose failures never reach this method.
    if (json != null) {
      try {
        JSONObject object = new JSONObject(json);
        int status = object.getInt("status");
        if (status == 0) {
          return false;
        }

        JSONArray courses = object.optJSONArray("data");

        for (int i = 0; courses != null && i < courses.length(); i++) {
          JSONObject courseObj = courses.getJSONObject(i);
          int id = courseObj.optInt("course_id");
          String title = courseObj.optString("course_title");

          String content = courseObj.optString("course_content");
          String icon = courseObj.optString("course_picture");
          double price = courseObj.optDouble("course_price");
          int type = courseObj.optInt("course_type");

          int range = courseObj.optInt("range");
          String adaptObject = courseObj.optString("course_adapt_object");
          String users = courseObj.optString("users");
          // Stays empty because parseUsers does nothing with the users text.
          List<CoachInfo> students = new ArrayList<CoachInfo>();

          parseUsers(students, users);

          // optString turns the nested trainer object into JSON text for parseCoach. When trainer
          // is missing the text is empty, the parse inside parseCoach fails, and the course gets a
          // blank CoachInfo.
          String trainerString = courseObj.optString("trainer");
          LogUtils.logInfo("trainerString=" + trainerString);
          String address = courseObj.optString("course_address");
          String classTime = courseObj.optString("course_class_time");
          // optString renders a JSON null as the text "null", which is why that literal is
          // excluded along with the empty string. For example, z = "1.5" gives a distance of 1.5f,
          // while a missing z keeps 0.
          String z = courseObj.optString("z");
          float distance = 0;
          if (!TextUtils.isEmpty(z) && !"null".equals(z)) {
            distance = Float.parseFloat(courseObj.optString("z"));
          }
          // When an order object is present, its buyTime is used and its classTime can replace
          // course_class_time; without one, buyTime stays empty.
          JSONObject order = courseObj.optJSONObject("order");
          String buyTime = "";
          if (order != null) {
            buyTime = order.optString("buyTime");
            // The server sends classTime in epoch seconds. Times 1000 gives milliseconds, and
            // 1000*60*60*8 = 28,800,000 ms adds eight hours because DateUtils.formatDate formats
            // in GMT. So a classTime of 0 becomes "1970-01-01 08:00", the UTC+8 wall time. The
            // product still fits in an int before it is added to the long. A missing or null
            // classTime keeps course_class_time.
            classTime = order.isNull("classTime") ? classTime : DateUtils.formatDate(new Date(
                Long.valueOf(order.optString("classTime")) * 1000 + (1000 * 60 * 60 * 8)),
                "yyyy-MM-dd HH:mm");
          }
          CoachInfo trainer = parseCoach(trainerString);
          int baseClassNumber = courseObj.optInt("course_duration");
          int course_number = courseObj.optInt("course_number");
          JSONObject sports_type = courseObj.optJSONObject("sports_type");
          // -1 and an empty name mark a course without a sports_type object. Here sports_type is a
          // single object, while the coach parsers read it as an array.
          int sports_type_id = -1;
          String sports_type_name = "";
          if (sports_type != null) {
            sports_type_id = sports_type.optInt("id");
            sports_type_name = sports_type.optString("name");
          }
          int course_state = courseObj.optInt("course_state");
          int followNum = courseObj.optInt("followNum");
          int follow_course_status = courseObj.optInt("follow_course_status");
          String course_cost_price_Str = courseObj.optString("course_cost_price");
          // An empty or null course_cost_price counts as 0.
          double course_cost_price =
              TextUtils.isEmpty(course_cost_price_Str) || "null".equals(course_cost_price_Str) ? 0
                  : Double.parseDouble(course_cost_price_Str);
          String course_detail_address = courseObj.optString("course_detail_address");
          String course_special_explain = courseObj.optString("course_special_explain");
          int course_buy_count = courseObj.optInt("course_buy_count");
          // Always a list, empty when course_photos is absent, unlike labelList below, which stays
          // null.
          List<String> course_photos = new ArrayList<String>();
          JSONArray photoArray = courseObj.optJSONArray("course_photos");
          if (photoArray != null) {
            for (int j = 0; j < photoArray.length(); j++) {
              JSONObject photoObject = photoArray.optJSONObject(j);
              String photoUrl = photoObject.optString("photos");
              course_photos.add(photoUrl);
            }
          }
          String course_x = courseObj.optString("course_x");
          String course_y = courseObj.optString("course_y");

          int isRedMark = courseObj.optInt("isOneRedMark");
          String course_category = courseObj.optString("course_category");
          String cumulativeStudent = courseObj.optString("cumulativeStudent");
          // Null, not empty, when course_label_array is missing or has no elements. getJSONObject
          // throws for a non-object label, which fails the whole parse.
          List<SportsTypeFilterItem> labelList = null;
          JSONArray labels = courseObj.optJSONArray("course_label_array");
          if (labels != null && labels.length() > 0) {
            labelList = new ArrayList<SportsTypeFilterItem>();
            for (int j = 0; j < labels.length(); j++) {
              JSONObject labelObject = labels.getJSONObject(j);
              String labelId = labelObject.optString("id");
              String labelTitle = labelObject.optString("title");
              labelList.add(new SportsTypeFilterItem(labelId, labelTitle));
            }
          }

          String messageTime = courseObj.optString("message_time");
          CoachDetail detail = new CoachDetail(id, title, content, icon, price, type, range,
              adaptObject, students, trainer, address, classTime, distance, buyTime, baseClassNumber,
              course_number, sports_type_id, sports_type_name, course_state, followNum,
              follow_course_status, course_cost_price, course_detail_address, course_special_explain,
              course_buy_count, course_photos, course_x, course_y, isRedMark,
              course_category, cumulativeStudent, labelList,messageTime);
          list.add(detail);
        }
        return true;
      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return false;
  }

  /**
   * Both course parsers pass a newly made list, so every CoachDetail they build carries an empty
   * student list whatever users contains.
   */
  private static void parseUsers(List<CoachInfo> students, String users) {
    // User entries are not parsed.
  }

  /**
   * 教练列表
   */
  public static boolean parseCoachList(List<CoachInfo> list, String json) {
    // Reads data as text and parses it again as an array, so a missing data key, or data that is
    // not an array, fails the whole call with false. Unlike the other list parsers, an absent
    // array does not count as success here.
    if (json != null) {
      try {
        JSONObject object = new JSONObject(json);
        int status = object.getInt("status");
        if (status == 0) {
          return false;
        }
        String data = object.getString("data");
        JSONArray coaches = new JSONArray(data);
        for (int i = 0; i < coaches.length(); i++) {
          JSONObject coachItem = coaches.optJSONObject(i);
          // id, sex, src, name, advert, tag, content, edu_his and award_his are required: getInt
          // and getString throw when any is missing, which skips the remaining coaches and returns
          // false while keeping the coaches already added.
          int id = coachItem.getInt("id");
          int sex = coachItem.getInt("sex");
          String src = coachItem.getString("src");
          String name = coachItem.getString("name");
          String advert = coachItem.getString("advert");
          String tag = coachItem.getString("tag");
          String content = coachItem.getString("content");
          String edu = coachItem.getString("edu_his");
          String award = coachItem.getString("award_his");
          int rank = coachItem.optInt("rank");
          int cat_id = coachItem.optInt("cat_id");
          int is_identity = coachItem.optInt("is_identity");
          int is_staff = coachItem.optInt("is_staff");

          String z = coachItem.optString("z");
          float distance = 0;
          if (!TextUtils.isEmpty(z) && !"null".equals(z)) {
            distance = Float.parseFloat(coachItem.optString("z"));
          }
          int age = coachItem.optInt("age");
          // Images come from the imgs array, each element's img_src field; parseCoach reads an
          // array with a different name and layout.
          JSONArray imgs = coachItem.optJSONArray("imgs");
          // img_list stays null when imgs is absent or empty.
          List<String> img_list = null;
          if (imgs != null && imgs.length() > 0) {
            img_list = new ArrayList<String>();
            for (int j = 0; j < imgs.length(); j++) {
              img_list.add(imgs.optJSONObject(j).optString("img_src"));
            }
          }
          String book_his = coachItem.optString("book_his");
          // cat_id is read twice: as an int for cat_id and as text for teach_course.
          String teach_course = coachItem.optString("cat_id");
          // rank is likewise read twice, truncated by optInt and kept with its fraction by
          // optDouble. For example, 4.5 gives rank 4 and rankValue 4.5.
          double rankValue = coachItem.optDouble("rank");
          int assess_number = coachItem.optInt("assess_number");
          String address = coachItem.optString("address");

          JSONArray teaches = coachItem.optJSONArray("teach_area");
          String area = "";
          // Joins the teach_area names with newlines, so names A and B give "A\nB"; an absent
          // array leaves area empty.
          for (int j = 0; teaches != null && j < teaches.length(); j++) {
            if (j != 0) {
              area = area + "\n";
            }
            area = area + teaches.optJSONObject(j).optString("name");
          }

          int work_time = coachItem.optInt("work_time");
          String mobile = coachItem.optString("mobile");
          int followNum = coachItem.optInt("followNum");
          int followTeacherStatus = coachItem.optInt("follow_trainer_status");
          double foldPrice = coachItem.optDouble("fold_price");
          int isOneRedMark = coachItem.optInt("isOneRedMark");

          // sports_type is an array here, and only its first element is used; -1 and an empty name
          // mean there is none.
          JSONArray catArray = coachItem.optJSONArray("sports_type");
          int catTypeId = -1;
          String catTypeName = "";
          if (catArray != null && catArray.length() > 0) {
            catTypeId = catArray.optJSONObject(0).optInt("id");
            catTypeName = catArray.optJSONObject(0).optString("name");
          }

          String teachingMethod = coachItem.optString("teaching_method");
          String trainerStudentNumber = coachItem.optString("trainer_student_number");

          list.add(new CoachInfo(id, sex, name, src,
              advert, rank, cat_id, is_identity, is_staff, age, tag,
              content, edu, award, distance, img_list, content, book_his, teach_course, rankValue,
              assess_number, address, area, work_time, mobile, followNum, followTeacherStatus,
              foldPrice, isOneRedMark, catTypeId, catTypeName, teachingMethod,
              trainerStudentNumber));
        }
        return true;
      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return false;
  }

  /**
   * Returns true only when a non-zero status carries a data object with id, name and code; those
   * three are saved under ex_id, ex_name and ex_code in PrefsStore. A status of 0 instead stores
   * the server's msg in AppContext's cache under msg and returns false.
   */
  public static boolean saveExchangeCode(String json) {
    boolean hasCode = false;
    if (json != null) {
      try {
        JSONObject object = new JSONObject(json);
        int status = object.getInt("status");
        if (status == 0) {
          // get throws when msg is missing, which lands in the catch with hasCode still false.
          AppContext.putCacheValue("msg", object.get("msg"));
        } else {
          // getString yields data as JSON text, which is parsed again. Data that is missing, is
          // not an object, or lacks id, name or code throws before any preference is written.
          String data = object.getString("data");
          JSONObject jo = new JSONObject(data);
          String aid = jo.getString("id");
          String name = jo.getString("name");
          String code = jo.getString("code");
          LogUtils.logError(aid + "   " + name + "     " + code);
          if (aid != null && name != null && code != null) {
            PrefsStore.getInstance().putString("ex_id", aid);
            PrefsStore.getInstance().putString("ex_name", name);
            PrefsStore.getInstance().putString("ex_code", code);
            hasCode = true;
          }
        }
      } catch (JSONException e) {

        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return hasCode;
  }

  /**
   * Returns null on null input, bad JSON, status 0 or a missing data object or list. The slot
   * list and the date list are filled independently, and nothing ties their lengths together.
   */
  public static ListPair parseTimeSlots(String json) {
    ListPair pair = null;
    if (json != null) {
      try {
        JSONObject object = new JSONObject(json);
        int status = object.getInt("status");
        if (status == 0) {
          return pair;
        }
        JSONObject data = object.getJSONObject("data");
        // Both arrays are required, and getJSONArray throws when either is missing. The result is
        // then null rather than a pair with only one list.
        JSONArray slots = data.getJSONArray("detail_time_list");
        JSONArray dates = data.getJSONArray("title_time_list");

        List<TimeSlot> time_slots = new ArrayList<TimeSlot>();
        List<String> date_list = new ArrayList<String>();
        for (int i = 0; i < slots.length(); i++) {
          // Each slot carries its own status, separate from the response status checked above;
          // absent numbers default to 0.
          JSONObject slot = slots.optJSONObject(i);
          int start_time = slot.optInt("start_time");
          int slot_status = slot.optInt("status");
          String time = slot.optString("detail_time");

          TimeSlot timeSlot = new TimeSlot(start_time, slot_status, time);
          time_slots.add(timeSlot);
        }

        for (int i = 0; i < dates.length(); i++) {
          // optString turns each entry into text, so numeric dates come back in their string form.
          String date = dates.optString(i);
          date_list.add(date);
        }
        pair = new ListPair(time_slots, date_list);

      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return pair;
  }

  /**
   * Appends one CustomDate per element of data, and fields missing from an element default to 0. A
   * missing data array still returns true with nothing added.
   */
  public static boolean parseCustomDates(List<CustomDate> dates, String json) {
    if (json != null) {
      try {
        JSONObject object = new JSONObject(json);
        int status = object.getInt("status");
        if (status == 0) {
          return false;
        }

        JSONArray data = object.optJSONArray("data");

        for (int i = 0; data != null && i < data.length(); i++) {

          JSONObject date = data.optJSONObject(i);

          int year = date.optInt("year");
          int moon = date.optInt("moon");
          int day = date.optInt("day");
          int am = date.optInt("am");
          int pm = date.optInt("pm");
          int em = date.optInt("em");

          CustomDate customDate = new CustomDate(year, moon, day, am, pm, em);

          dates.add(customDate);
        }
        return true;
      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return false;
  }

  /**
   * Returns null on null input, bad JSON, status 0 or a missing data object.
   */
  public static OrderDetail parseOrderDetail(String json) {

    OrderDetail detail = null;
    if (json != null) {
      try {
        JSONObject object = new JSONObject(json);
        int status = object.getInt("status");
        if (status == 0) {
          return detail;
        }
        JSONObject data = object.getJSONObject("data");
        String orderId = data.optString("order_id");
        String sn = data.optString("sn");
        String trainerName = data.optString("trainer_name");
        String trainerMobile = data.optString("trainer_mobile");
        String publicTitle = data.optString("public_title");
        String typeName = data.optString("course_type");
        JSONArray course_times = data.optJSONArray("course_time");
        // Joins the course_time entries with newlines, so entries "9:00" and "14:00" give
        // "9:00\n14:00", and a missing or empty array gives an empty string. append(Object) writes
        // each element's string form, so a JSON null becomes "null".
        StringBuffer sb_times = new StringBuffer();
        if (course_times != null && course_times.length() > 0) {
          for (int i = 0; i < course_times.length(); i++) {
            if (i != 0) {
              sb_times.append("\n");
            }
            sb_times.append(course_times.opt(i));
          }
        }
        String courseTime = sb_times.toString();
        String address = data.optString("course_address");
        // optDouble gives NaN when course_price, order_total or balance is missing.
        double coursePrice = data.optDouble("course_price");
        int buyNum = data.optInt("buy_num");
        double orderTotal = data.optDouble("order_total");
        String actualPhone = data.optString("actual_phone");
        int orderStatus = data.optInt("status");
        String payType = data.optString("pay_type");
        String coursesId = data.optString("courses_id");
        double balance = data.optDouble("balance");

        detail = new OrderDetail(orderId, sn, trainerName, trainerMobile, publicTitle, typeName,
            courseTime, address, coursePrice, buyNum, orderTotal,
            actualPhone, orderStatus, payType, coursesId, balance);
        return detail;
      } catch (JSONException e) {

        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return detail;
  }

  /**
   * Same append contract as the other list parsers: false on null input, bad JSON or status 0, and
   * true with nothing added when data is absent.
   */
  public static boolean parseNoticeList(List<Notice> list, String json) {
    if (json != null) {
      try {
        JSONObject object = new JSONObject(json);
        int status = object.getInt("status");
        if (status == 0) {
          return false;
        }

        JSONArray notices = object.optJSONArray("data");

        for (int i = 0; notices != null && i < notices.length(); i++) {

          JSONObject obj = notices.getJSONObject(i);

          int nid = obj.optInt("id");
          String name = obj.optString("name");
          String imageUrl = obj.optString("src");
          String url = obj.optString("url");
          int orderId = obj.optInt("order_id");
          // Adds 60*60*8 = 28,800 to the raw value with no scaling to milliseconds, unlike the
          // course parsers. For example, 1,000,000 becomes 1,028,800, and a missing created_at
          // gives 0 + 28,800.
          long createdAt = obj.optLong("created_at") + (60 * 60 * 8);

          Notice notice = new Notice(nid, name, imageUrl, url, orderId, createdAt);

          list.add(notice);

        }
        return true;
      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return false;
  }

  /**
   * Like parseStats, it ignores status and returns a summary for any parsable response. sn,
   * orderId and balance stay empty unless data is an array.
   */
  public static OrderSummary parseSummary(String json) {
    OrderSummary summary = null;
    if (json != null) {
      try {
        JSONObject object = new JSONObject(json);
        int status = object.optInt("status");

        String msg = object.optString("msg");

        JSONArray data = object.optJSONArray("data");
        String sn = "";
        String orderId = "";
        String balance = "";

        // Needs at least two elements. With exactly two, optString(2) gives "" for balance.
        if (data != null && data.length() > 1) {
          sn = data.optString(0);
          orderId = data.optString(1);
          balance = data.optString(2);
        }
        summary = new OrderSummary(status, msg, sn, orderId, balance);
      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return summary;
  }

  /**
   * Appends one CourseBean per data element. Every field but status is taken as text, so numbers
   * such as course_number arrive in their string form and missing ones as empty strings.
   */
  public static boolean parseCourseOrders(List<CourseBean> list, String json) {
    if (json != null) {
      try {
        JSONObject object = new JSONObject(json);
        int status = object.getInt("status");
        if (status == 0) {
          return false;
        }

        JSONArray data = object.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {

          JSONObject obj = data.getJSONObject(i);

          String courseId = obj.optString("course_id");
          String title = obj.optString("public_title");
          String publicTime = obj.optString("public_time");
          String addr = obj.optString("public_address");
          String courseNumber = obj.optString("course_number");
          String orderType = obj.optString("order_type");
          String buyCount = obj.optString("course_buy_count");
          String publicAvatar = obj.optString("public_avatar");
          String trainerPhone = obj.optString("trainer_phone");
          String trainerName = obj.optString("trainer_name");
          String orderId = obj.optString("orders_id");
          String subOrderId = obj.optString("sub_orders_id");
          String duration = obj.optString("duration");
          int statusInt = obj.optInt("status");

          CourseBean bean = new CourseBean(courseId, title, publicTime, addr, courseNumber, orderType,
              buyCount, publicAvatar, trainerPhone, trainerName, orderId, subOrderId,
              duration, statusInt);
          list.add(bean);

        }
        return true;
      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }
    }

    return false;
  }

  /**
   * The status field is not read, and the fields come straight from data. Returns null for null or
   * malformed JSON or a missing data object.
   */
  public static VersionInfo parseVersion(String json) {
    VersionInfo versionInfo = null;
    if (json != null) {
      try {
        // versionCode is read as text, so a numeric code arrives as a string such as "12", and
        // comparing versions is left to the caller.
        JSONObject object = new JSONObject(json).getJSONObject("data");

        String description = object.optString("description");
        String versionCode = object.optString("versionCode");
        String versionName = object.optString("versionName");
        String url = object.optString("downloadUrl");

        versionInfo = new VersionInfo(description, versionCode, versionName, url);
      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return versionInfo;
  }

  /**
   * Builds coupon entries as LessonItem objects under the usual append contract, with a missing
   * data array still counting as success.
   */
  public static boolean parseCoupons(List<LessonItem> list, String json) {
    if (json != null) {
      try {
        JSONObject object = new JSONObject(json);
        int status = object.getInt("status");
        if (status == 0) {
          return false;
        }
        JSONArray data = object.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {

          JSONObject obj = data.getJSONObject(i);
          String id = obj.optString("id");
          String typeName = obj.optString("type_name");
          int type = obj.optInt("type");
          // money is NaN when missing or not numeric.
          double money = obj.optDouble("money");
          String startTime = obj.optString("start_time");
          String endTime = obj.optString("end_time");
          int couponStatus = obj.optInt("status");
          int isHistory = obj.optInt("isHistory");
          // Any non-zero isHistory counts as history; a missing field reads as 0 and so as false.
          boolean history = isHistory == 0 ? false : true;
          String ext = obj.optString("ext");
          LessonItem lessonItem = new LessonItem(id, typeName, type, money, startTime, endTime,
              couponStatus, history, ext);
          list.add(lessonItem);

        }
        return true;
      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return false;
  }

  /**
   * Requires status to equal 1 exactly, which is stricter than the other parsers, since they
   * reject only 0; status 2 or a missing status therefore gives null. Returns null as well for
   * null input, malformed JSON, a missing data object, or a missing sex or age.
   */
  public static CoachSchedule parseUserProfile(String json) {

    CoachSchedule profile = null;
    try {
      if (json != null) {
        JSONObject object = new JSONObject(json);
        int status = object.optInt("status");
        if (status != 1) {
          return profile;
        }
        JSONObject data = object.optJSONObject("data");
        if (data == null) {
          return profile;
        }

        String avatar = data.optString("avatar");
        // sex and age use getInt, so if either is missing the call throws and no profile is
        // returned; the text fields default to empty strings.
        int sex = data.getInt("sex");
        int age = data.getInt("age");
        String name = data.optString("name");
        String weight = data.optString("weight");
        String height = data.optString("height");

        JSONArray interestArray = data.optJSONArray("interest");
        // filterList stays null when interest is absent or empty.
        List<SportsTypeFilterItem> filterList = null;
        if (interestArray != null && interestArray.length() > 0) {
          filterList = new ArrayList<SportsTypeFilterItem>();
          for (int i = 0; i < interestArray.length(); i++) {
            String id = interestArray.optJSONObject(i).optString("id");
            String item_name = interestArray.optJSONObject(i).optString("name");
            SportsTypeFilterItem item = new SportsTypeFilterItem(id, item_name);
            filterList.add(item);
          }
        }

        profile = new CoachSchedule(avatar, sex, age, name,
            height, weight, filterList);

      }
    } catch (JSONException e) {
      Log.e("JSONException:", e.toString() + "  ");
    }

    return profile;
  }

  /**
   * Appends one tag per data element with its id and name as text; missing data still returns
   * true.
   */
  public static boolean parseInterestTags(List<SportsTypeFilterItem> lists, String json) {

    if (json != null) {
      try {
        JSONObject object = new JSONObject(json);
        int status = object.getInt("status");
        if (status == 0) {
          return false;
        }
        JSONArray data = object.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {

          JSONObject obj = data.getJSONObject(i);
          String id = obj.optString("id");
          String name = obj.optString("name");
          SportsTypeFilterItem tag = new SportsTypeFilterItem(id, name);
          lists.add(tag);

        }
        return true;
      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return false;
  }

  /**
   * Returns null on null input, bad JSON, status 0 or a missing data object. helperNoRead defaults
   * to 0 when missing.
   */
  public static HelperMessages parseHelperMessages(String json) {
    HelperMessages msgs = null;
    try {
      if (json != null) {
        JSONObject object = new JSONObject(json);
        int status = object.getInt("status");
        if (status == 0) {
          return msgs;
        }
        JSONObject data = object.getJSONObject("data");
        int helperUnread = data.optInt("helperNoRead");
        JSONArray helpArray = data.optJSONArray("helperArray");
        // helperList stays null, not empty, when helperArray is missing or empty; ordinaryList
        // below follows the same rule.
        List<HelperMessage> helperList = null;
        if (helpArray != null && helpArray.length() > 0) {
          helperList = new ArrayList<HelperMessage>();
          for (int i = 0; i < helpArray.length(); i++) {
            JSONObject helper = helpArray.optJSONObject(i);
            String id = helper.optString("id");
            String msg = helper.optString("content");
            String keyword = helper.optString("keyword");
            String time = helper.optString("join_time");
            int helperStatus = helper.optInt("status");
            HelperMessage msgItem = new HelperMessage(id, msg, keyword, time, helperStatus);
            helperList.add(msgItem);
          }
        }

        JSONArray ordinaryArray = data.optJSONArray("ordinaryArray");
        List<MessageItem> ordinaryList = null;
        if (ordinaryArray != null && ordinaryArray.length() > 0) {
          ordinaryList = new ArrayList<MessageItem>();
          for (int i = 0; i < ordinaryArray.length(); i++) {
            JSONObject ordinary = ordinaryArray.optJSONObject(i);
            String id = ordinary.optString("id");
            String msg = ordinary.optString("content");
            // Each ordinary entry has its own unread count, separate from helperNoRead at the top
            // level.
            int unreadCount = ordinary.optInt("ordinaryNoRead");
            String time = ordinary.optString("join_time");
            int statusInt = ordinary.optInt("status");
            String trainerInfo = ordinary.optString("trainerInfo");
            // trainerInfo arrives as JSON text. parseCoach never returns null and gives a blank
            // CoachInfo when the text does not parse.
            CoachInfo coachInfo = parseCoach(trainerInfo);
            JSONArray courseInfo = ordinary.optJSONArray("courseInfo");
            List<CoachDetail> courseList = null;
            if (courseInfo != null && courseInfo.length() > 0) {
              courseList = new ArrayList<CoachDetail>();
              for (int j = 0; j < courseInfo.length(); j++) {
                // Each courseInfo element is taken as text and parsed by parseCourse, which
                // returns null on failure, so courseList can hold null entries.
                String courseString = courseInfo.optString(j);
                CoachDetail holder = parseCourse(courseString);
                courseList.add(holder);
              }
            }
            MessageItem item = new MessageItem(id, msg, unreadCount, time, statusInt, coachInfo,
                courseList);
            ordinaryList.add(item);
          }
        }
        msgs = new HelperMessages(helperUnread, helperList, ordinaryList);
      }
    } catch (JSONException e) {
      Log.e("JSONException:", e.toString() + "  ");
    }
    return msgs;
  }

  /**
   * Builds the area filter. Each region becomes an AreaFilterItem whose district list gets a
   * leading entry with id "0" when it has districts. Once the list has entries, it gets a leading
   * area with id "0" and a null district list. For example, R1 with two districts and R2 with none
   * give [area 0, R1(0, d1, d2), R2()].
   */
  public static boolean parseRegions(List<AreaFilterItem> areaList, String json) {
    if (json != null) {
      try {
        JSONObject regionRoot = new JSONObject(json);
        int status = regionRoot.getInt("status");
        if (status == 0) {
          return false;
        }
        JSONArray regions = regionRoot.optJSONArray("data");
        for (int i = 0; regions != null && i < regions.length(); i++) {
          JSONObject region = regions.optJSONObject(i);
          String area_id = region.optString("id");
          String area_name = region.optString("name");
          JSONArray districts = region.optJSONArray("areas");
          List<DistrictFilterItem> districtList = new ArrayList<DistrictFilterItem>();
          // The item is created before its districts are read, but it holds the same list object,
          // so the districts added below still appear in it.
          AreaFilterItem item = new AreaFilterItem(area_id, area_name, districtList);
          for (int j = 0; districts != null && j < districts.length(); j++) {
            JSONObject district = districts.optJSONObject(j);
            // A district that is not an object stops the whole parse with false. Areas already
            // added stay in the caller's list, and the current area is not added.
            if (district == null) {
              return false;
            }
            String district_id = district.optString("id");
            String district_name = district.optString("name");
            DistrictFilterItem districtItem = new DistrictFilterItem(district_id, district_name,
                area_name);
            districtList.add(districtItem);
          }
          // Only non-empty district lists get the leading entry, whose area name is empty.
          if (districtList.size() > 0) {
            districtList.add(0, new DistrictFilterItem("0", "全部", ""));
          }
          areaList.add(item);
        }
        // The check counts entries the caller may already have put in areaList, not only the
        // regions parsed here.
        if (areaList.size() > 0) {
          areaList.add(0, new AreaFilterItem("0", "附近", null));
        }
        return true;
      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return false;
  }

  /**
   * Never returns null: it starts with a blank CoachInfo and keeps it when the text is empty or
   * malformed, or lacks any field read with getInt or getString. Failures go to printStackTrace
   * instead of the log tag the public parsers use.
   */
  private static CoachInfo parseCoach(String json) {
    CoachInfo coach = new CoachInfo();
    try {

      JSONObject coachItem = new JSONObject(json);

      int id = coachItem.getInt("id");
      int sex = coachItem.getInt("sex");
      String src = coachItem.getString("src");
      String name = coachItem.getString("name");
      String advert = coachItem.getString("advert");
      String tag = coachItem.getString("tag");
      String edu = coachItem.getString("edu_his");
      String award = coachItem.getString("award_his");
      String content = coachItem.getString("content");
      int rank = coachItem.optInt("rank");
      int cat_id = coachItem.optInt("cat_id");
      int is_identity = coachItem.optInt("is_identity");
      int is_staff = coachItem.optInt("is_staff");

      String z = coachItem.optString("z");
      float distance = 0;
      if (!TextUtils.isEmpty(z) && !"null".equals(z)) {
        distance = Float.parseFloat(coachItem.optString("z"));
      }
      List<String> img_list = null;

      // Images come from an img_src array whose objects hold the URL under photos. Non-object
      // elements are skipped, and the list stays null when the array is absent or empty.
      JSONArray imgs = coachItem.optJSONArray("img_src");
      if (imgs != null && imgs.length() > 0) {
        img_list = new ArrayList<String>();
        for (int j = 0; j < imgs.length(); j++) {
          if (imgs.optJSONObject(j) != null) {
            String img = imgs.optJSONObject(j).optString("photos");
            img_list.add(img);
          }
        }
      }
      int age = coachItem.optInt("age");
      String book_his = coachItem.optString("book_his");
      String teach_course = coachItem.optString("cat_id");

      // As in parseCoachList, rank is read both as a truncated int and as a double.
      double rankValue = coachItem.optDouble("rank");
      int assess_number = coachItem.optInt("assess_number");

      String address = coachItem.optString("address");
      int work_time = coachItem.optInt("work_time");
      String mobile = coachItem.optString("mobile");

      JSONArray teaches = coachItem.optJSONArray("teach_area");
      String area = "";
      // Same newline join as parseCoachList, with the first name assigned on its own so no leading
      // newline appears.
      if (teaches != null) {
        for (int j = 0; j < teaches.length(); j++) {
          if (j == 0) {
            area = teaches.optJSONObject(j).optString("name");
          } else {
            area = area + "\n" + teaches.optJSONObject(j).optString("name");
          }
        }
      }

      int followNum = coachItem.optInt("followNum");
      int followTeacherStatus = coachItem.optInt("follow_trainer_status");
      double foldPrice = coachItem.optDouble("fold_price");

      int isOneRedMark = coachItem.optInt("isOneRedMark");

      // sports_type is an array here, and only its first element counts; -1 and an empty name mean
      // there is none.
      JSONArray catArray = coachItem.optJSONArray("sports_type");
      int catTypeId = -1;
      String catTypeName = "";
      if (catArray != null && catArray.length() > 0) {
        catTypeId = catArray.optJSONObject(0).optInt("id");
        catTypeName = catArray.optJSONObject(0).optString("name");
      }

      String teachingMethod = coachItem.optString("teaching_method");

      String trainerStudentNumber = coachItem.optString("trainer_student_number");

      coach = new CoachInfo(id, sex, name, src,
          advert, rank, cat_id, is_identity, is_staff, age, tag,
          content, edu, award, distance, img_list, content, book_his, teach_course, rankValue,
          assess_number, address, area, work_time, mobile, followNum, followTeacherStatus, foldPrice,
          isOneRedMark, catTypeId, catTypeName, teachingMethod,trainerStudentNumber);

    } catch (JSONException e) {
      e.printStackTrace();
    }
    return coach;
  }

  /**
   * Appends one TimeFilterItem per data element from xq, md and time_str. It then inserts a
   * leading entry whose second and third fields are empty, but only when the list ends up
   * non-empty.
   */
  public static boolean parseDateList(List<TimeFilterItem> dateList, String json) {

    if (json != null) {
      try {
        JSONObject regionRoot = new JSONObject(json);
        int status = regionRoot.getInt("status");
        if (status == 0) {
          return false;
        }
        JSONArray dateArray = regionRoot.optJSONArray("data");
        for (int i = 0; dateArray != null && i < dateArray.length(); i++) {
          JSONObject dateItem = dateArray.optJSONObject(i);
          String xq = dateItem.optString("xq");
          String md = dateItem.optString("md");
          String timeStr = dateItem.optString("time_str");
          TimeFilterItem item = new TimeFilterItem(xq, md, timeStr);

          dateList.add(item);
        }
        // As in parseRegions, the size check includes any items the caller already had in
        // dateList.
        if (dateList.size() > 0) {
          dateList.add(0, new TimeFilterItem("全部日期", "", ""));
        }
        return true;
      } catch (JSONException e) {
        Log.e("JSONException:", e.toString() + "  ");
      }
    }
    return false;
  }

  /**
   * Does for one course the same per-element work as parseCourseList and is used for message
   * course entries. Returns null for null input or any JSONException, including text that is not a
   * JSON object.
   */
  private static CoachDetail parseCourse(String item) {
    CoachDetail coachItem = null;
    try {
      if (item != null) {
        JSONObject courseObj = new JSONObject(item);
        // Missing numbers default to 0 and missing text to empty strings, as in the list parser.
        int id = courseObj.optInt("course_id");
        String title = courseObj.optString("course_title");

        String content = courseObj.optString("course_content");
        String icon = courseObj.optString("course_picture");
        double price = courseObj.optDouble("course_price");
        int type = courseObj.optInt("course_type");

        int range = courseObj.optInt("range");
        String object = courseObj.optString("course_adapt_object");
        // users goes to parseUsers, which leaves students empty.
        String users = courseObj.optString("users");
        List<CoachInfo> students = new ArrayList<CoachInfo>();

        parseUsers(students, users);

        String trainerString = courseObj.optString("trainer");
        LogUtils.logInfo("trainerString=" + trainerString);
        String address = courseObj.optString("course_address");
        String classTime = courseObj.optString("course_class_time");
        String z = courseObj.optString("z");
        float distance = 0;
        if (!TextUtils.isEmpty(z) && !"null".equals(z)) {
          distance = Float.parseFloat(courseObj.optString("z"));
        }
        JSONObject order = courseObj.optJSONObject("order");
        String buyTime = "";
        if (order != null) {
          buyTime = order.optString("buyTime");
          // Converts order.classTime the same way as parseCourseList, so both parsers produce the
          // same time text for the same order.
          classTime = order.isNull("classTime") ? classTime : DateUtils.formatDate(new Date(
              Long.valueOf(order.optString("classTime")) * 1000 + (1000 * 60 * 60 * 8)),
              "yyyy-MM-dd HH:mm");
        }
        // parseCoach never throws, so a bad trainer still gives a course, but with a blank
        // trainer.
        CoachInfo trainer = parseCoach(trainerString);
        int baseClassNumber = courseObj.optInt("course_duration");
        int course_number = courseObj.optInt("course_number");
        JSONObject sports_type = courseObj.optJSONObject("sports_type");
        int sports_type_id = -1;
        String sports_type_name = "";
        if (sports_type != null) {
          sports_type_id = sports_type.optInt("id");
          sports_type_name = sports_type.optString("name");
        }
        int course_state = courseObj.optInt("course_state");
        int followNum = courseObj.optInt("followNum");
        int follow_course_status = courseObj.optInt("follow_course_status");
        String course_cost_price_Str = courseObj.optString("course_cost_price");
        double course_cost_price =
            TextUtils.isEmpty(course_cost_price_Str) || "null".equals(course_cost_price_Str) ? 0 : Double
                .parseDouble(course_cost_price_Str);
        String course_detail_address = courseObj.optString("course_detail_address");
        String course_special_explain = courseObj.optString("course_special_explain");
        int course_buy_count = courseObj.optInt("course_buy_count");
        // An empty list when course_photos is absent, while labelList below stays null.
        List<String> course_photos = new ArrayList<String>();
        JSONArray photoArray = courseObj.optJSONArray("course_photos");
        if (photoArray != null) {
          for (int j = 0; j < photoArray.length(); j++) {
            JSONObject photoObject = photoArray.optJSONObject(j);
            String photoUrl = photoObject.optString("photos");
            course_photos.add(photoUrl);
          }
        }
        String course_x = courseObj.optString("course_x");
        String course_y = courseObj.optString("course_y");

        int isRedMark = courseObj.optInt("isOneRedMark");
        String course_category = courseObj.optString("course_category");
        String cumulativeStudent = courseObj.optString("cumulativeStudent");
        List<SportsTypeFilterItem> labelList = null;
        JSONArray labels = courseObj.optJSONArray("course_label_array");
        if (labels != null && labels.length() > 0) {
          labelList = new ArrayList<SportsTypeFilterItem>();
          for (int j = 0; j < labels.length(); j++) {
            // getJSONObject throws for a non-object label, which makes parseCourse return null.
            JSONObject labelObject = labels.getJSONObject(j);
            String labelId = labelObject.optString("id");
            String labelTitle = labelObject.optString("title");
            labelList.add(new SportsTypeFilterItem(labelId, labelTitle));
          }
        }

        String messageTime = courseObj.optString("message_time");
        coachItem = new CoachDetail(id, title, content, icon, price, type, range,
            object, students, trainer, address, classTime, distance, buyTime, baseClassNumber,
            course_number, sports_type_id, sports_type_name, course_state, followNum,
            follow_course_status, course_cost_price, course_detail_address,
            course_special_explain, course_buy_count, course_photos, course_x, course_y,
            isRedMark, course_category, cumulativeStudent, labelList,
            messageTime);
      }
    } catch (JSONException e) {

      Log.e("JSONException:", e.toString() + "  ");
    }
    return coachItem;
  }

}
