/*
 * Feeds hand-written JSON replies to JsonParser's static methods and checks the beans, lists,
 * stored preferences and cached values they produce. Replies are written with single quotes, which
 * the parser accepts as the assertions show. List parsers fill a list the caller passes and return
 * a boolean, and object parsers return a bean or null; the four tests cover a full success, a
 * refusal with status 0, truncated text, and a success with parts of the data missing. The
 * expected getters show how each reply key maps onto bean fields whose names do not always match
 * it.
 */
package com.solbedor.jiaolian.app.net.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.model.bean.AreaFilterItem;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.model.bean.CoachSchedule;
import com.solbedor.jiaolian.model.bean.CommentInfo;
import com.solbedor.jiaolian.model.bean.CourseBean;
import com.solbedor.jiaolian.model.bean.CustomDate;
import com.solbedor.jiaolian.model.bean.HelperMessage;
import com.solbedor.jiaolian.model.bean.HelperMessages;
import com.solbedor.jiaolian.model.bean.ListPair;
import com.solbedor.jiaolian.model.bean.MessageItem;
import com.solbedor.jiaolian.model.bean.OrderBean;
import com.solbedor.jiaolian.model.bean.OrderDetail;
import com.solbedor.jiaolian.model.bean.OrderStats;
import com.solbedor.jiaolian.model.bean.OrderSummary;
import com.solbedor.jiaolian.model.bean.SportsTypeFilterItem;
import com.solbedor.jiaolian.model.bean.TimeSlot;
import com.solbedor.jiaolian.model.bean.VersionInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server replies the screens rest on, read into the beans under the names the screens use. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	/**
	 * One coach object reused wherever a reply nests a trainer and as a whole coach-list element:
	 * id 7, name Li, one sports type with name 游泳.
	 */
	private static final String COACH = "{'id':7,'sex':1,'src':'http://h/a.png','name':'Li','advert':'ad',"
			+ "'tag':'t','edu_his':'e','award_his':'w','content':'c','sports_type':[{'id':3,'name':'游泳'}]}";

	private static String ok(String data) {
		// data is pasted in as raw text, so ok("null") gives a reply whose data field is JSON
		// null.
		return "{'status':1,'msg':'ok','data':" + data + "}";
	}

	@Test
	public void courseListAndMessagesReadCoursesAndCoaches() {
		List<CoachDetail> courses = new ArrayList<CoachDetail>();
		// Returns true for status 1 and appends one CoachDetail to the given list.
		assertTrue(JsonParser.parseCourseList(courses, ok("[{'course_id':12,'course_title':'Swim',"
				+ "'course_picture':'http://h/c.jpg','course_price':30.5,'course_number':10,'course_buy_count':4,"
				+ "'trainer':" + COACH + ",'order':{'classTime':'0'}}]")));
		CoachDetail course = courses.get(0);
		assertEquals(12, course.getCourseId());
		assertEquals("Swim", course.getCourseTitle());
		assertEquals("http://h/c.jpg", course.getPicture());
		assertEquals(30.5, course.getPrice(), 0);
		assertEquals(10, course.getCourseNumber());
		assertEquals(4, course.getBuyCount());
		// The order's classTime 0 is read as epoch seconds and formatted as yyyy-MM-dd HH:mm;
		// 08:00 is expected, so this holds only when formatting runs in a zone eight hours ahead
		// of UTC.
		assertEquals("1970-01-01 08:00", course.getClassTime());
		assertEquals(7, course.getCoachInfo().getCoachId());
		assertEquals("Li", course.getCoachInfo().getNickname());

		HelperMessages messages = JsonParser.parseHelperMessages(ok("{'helperNoRead':2,"
				+ "'helperArray':[{'id':'1','content':'欢迎','join_time':'06-01'}],"
				+ "'ordinaryArray':[{'id':'9','content':'hi','ordinaryNoRead':3,'join_time':'06-02',"
				+ "'trainerInfo':" + COACH + ",'courseInfo':[{'course_id':12,'trainer':" + COACH + "}]}]}"));
		// helperNoRead becomes getCount, each ordinary message's ordinaryNoRead its badge count,
		// and its join_time its extra text.
		assertEquals(2, messages.getCount());
		HelperMessage helper = (HelperMessage) messages.getHelperMessages().get(0);
		assertEquals("欢迎", helper.getContent());
		assertEquals("06-01", helper.getTime());
		MessageItem item = (MessageItem) messages.getMessageItems().get(0);
		assertEquals("9", item.getId());
		assertEquals(3, item.getBadgeCount());
		assertEquals("06-02", item.getExtra());
		assertEquals(7, item.getTrainer().getCoachId());
		assertEquals("Li", item.getTrainer().getNickname());
		// The trainer's sports type name is taken from the first entry of sports_type.
		assertEquals("游泳", item.getTrainer().getSportsTypeName());
		assertEquals(12, ((CoachDetail) item.getCourses().get(0)).getCourseId());
	}

	@Test
	public void orderRepliesReadOrdersStatsAndSubmission() {
		List<OrderBean> orders = new ArrayList<OrderBean>();
		// Keys map as trainer_name to subtitle, courses_id to cid, public_picture to cover URL and
		// created_at to time; the numeric total_price 60 reads back as 60.0.
		assertTrue(JsonParser.parseOrderList(orders, ok("[{'order_id':'5','total_price':60,'created_at':'06-01',"
				+ "'status':4,'order_type':'C','public_title':'Swim','public_picture':'http://h/p.jpg',"
				+ "'trainer_name':'Li','courses_id':'12'}]")));
		OrderBean order = orders.get(0);
		assertEquals("5", order.getOrderId());
		assertEquals(60.0, order.getPrice(), 0);
		assertEquals(4, order.getStatus());
		assertEquals("C", order.getType());
		assertEquals("Swim", order.getTitle());
		assertEquals("http://h/p.jpg", order.getCoverUrl());
		assertEquals("Li", order.getSubtitle());
		assertEquals("12", order.getCid());
		assertEquals("06-01", order.getTime());

		OrderDetail detail = JsonParser.parseOrderDetail(ok("{'sn':'S1','trainer_name':'Li',"
				+ "'trainer_mobile':'13800000000','public_title':'Swim','course_type':'1对1',"
				+ "'course_time':['06-01 9:00','06-02 9:00'],'course_price':30,'buy_num':2,'order_total':60,"
				+ "'status':1,'pay_type':'alipay','courses_id':'12','balance':100}"));
		assertEquals("S1", detail.getSn());
		assertEquals("13800000000", detail.getCoachPhone());
		assertEquals("1对1", detail.getCourseSpec());
		// The course_time array is joined with a newline, so two times give one two-line string.
		assertEquals("06-01 9:00\n06-02 9:00", detail.getClassTime());
		assertEquals(2, detail.getQuantity());
		assertEquals(60.0, detail.getTotalPrice(), 0);
		// A numeric status 1 is turned into this fixed label rather than kept as a number.
		assertEquals("待付款", detail.getStatusText());
		assertEquals("alipay", detail.getPayType());
		assertEquals(100.0, detail.getBalance(), 0);

		OrderStats stats = JsonParser.parseStats(ok("{'orderAssessNumber':2,'noStartCourses':1,'noRedMessageNumber':3}"));
		// getStatus is the envelope's status 1, not a key inside data.
		assertEquals(1, stats.getStatus());
		assertEquals(2, stats.getUncommentedCount());
		assertEquals(1, stats.getUnstartedCourseCount());
		assertEquals(3, stats.getMsgCount());

		// The summary's data is a positional array read in order as sn, order id and balance, and
		// the balance stays the string 40.5.
		OrderSummary summary = JsonParser.parseSummary(ok("['S1','5','40.5']"));
		assertEquals(1, summary.getCode());
		assertEquals("S1", summary.getSn());
		assertEquals("5", summary.getOrderId());
		assertEquals("40.5", summary.getBalance());

		List<CourseBean> mine = new ArrayList<CourseBean>();
		// Quoted values such as course_id 12 and duration 2 stay strings; only status is an int.
		assertTrue(JsonParser.parseCourseOrders(mine, ok("[{'course_id':'12','public_title':'Swim','order_type':'P',"
				+ "'trainer_phone':'138','trainer_name':'Li','orders_id':'5','sub_orders_id':'6','duration':'2','status':1}]")));
		CourseBean bought = mine.get(0);
		assertEquals("P", bought.getType());
		assertEquals("138", bought.getCoachPhone());
		assertEquals("6", bought.getSubOrderId());
		assertEquals("2", bought.getDuration());
		assertEquals(1, bought.getStatus());
	}

	@Test
	public void accountCommentTimetableAndVersionReplies() {
		// The id and code are written to preferences under ex_id and ex_code, the keys
		// FavoriteCourseAdapter.toggleFollow appends to its follow request.
		assertTrue(JsonParser.saveExchangeCode(ok("{'id':'u1','name':'n1','code':'c1'}")));
		assertEquals("u1", PrefsStore.getInstance().getString("ex_id", ""));
		assertEquals("c1", PrefsStore.getInstance().getString("ex_code", ""));

		// The profile is read into CoachSchedule: avatar comes back from getCoachName, sex from
		// getStartHour, age from getEndHour, name from getRemark, height from getAddress and
		// weight from getContact.
		CoachSchedule profile = JsonParser.parseUserProfile(ok("{'avatar':'http://h/u.png','sex':2,'age':30,"
				+ "'name':'Wang','height':'170','weight':'60','interest':[{'id':'3','name':'游泳'}]}"));
		assertEquals("http://h/u.png", profile.getCoachName());
		assertEquals(2, profile.getStartHour());
		assertEquals(30, profile.getEndHour());
		assertEquals("Wang", profile.getRemark());
		assertEquals("170", profile.getAddress());
		assertEquals("60", profile.getContact());
		// Each interest becomes a SportsTypeFilterItem whose getName returns the interest's id 3,
		// not its name.
		assertEquals("3", ((SportsTypeFilterItem) profile.getStudents().get(0)).getName());

		List<CommentInfo> comments = new ArrayList<CommentInfo>();
		// No ok wrapper here, since this reply carries starList next to data; trainerStar is then
		// read from the AppContext cache.
		assertTrue(JsonParser.parseCoachComments(comments, "{'status':1,'data':[{'id':1,'name':'Zhao',"
				+ "'avatar':'http://h/z.png','content':'好','join_time':'06-01'}],'starList':{'trainerStar':'4.5'}}"));
		CommentInfo comment = comments.get(0);
		assertEquals("Zhao", comment.getName());
		assertEquals("http://h/z.png", comment.getAvatarUrl());
		assertEquals("好", comment.getContent());
		assertEquals("06-01", comment.getTime());
		assertEquals("4.5", AppContext.getCacheValue("trainerStar"));

		ListPair table = JsonParser.parseTimeSlots(ok("{'detail_time_list':[{'start_time':9,'status':2,"
				+ "'detail_time':'2015-06-01'}],'title_time_list':['2015-06-01','2015-06-02','2015-06-03','2015-06-04']}"));
		// getFirst holds the time slots and getSecond the title dates; start_time 9 becomes the
		// hour and status 2 the type.
		TimeSlot slot = (TimeSlot) table.getFirst().get(0);
		assertEquals(9, slot.getHour());
		assertEquals(2, slot.getType());
		// The slot's label equals the first title date, which here is also its detail_time.
		assertEquals(table.getSecond().get(0), slot.getTimeLabel());
		assertEquals(4, table.getSecond().size());

		List<CustomDate> days = new ArrayList<CustomDate>();
		// The date's month is read from the moon key; am, pm and em are kept as given.
		assertTrue(JsonParser.parseCustomDates(days, ok("[{'year':2015,'moon':6,'day':1,'am':0,'pm':1,'em':0}]")));
		assertEquals(6, days.get(0).getMonth());
		assertEquals(1, days.get(0).getPm());
		assertEquals(0, days.get(0).getEm());

		VersionInfo version = JsonParser.parseVersion(ok("{'description':'d','versionCode':'3','versionName':'1.2',"
				+ "'downloadUrl':'http://h/app.apk'}"));
		assertEquals("3", version.getVersionCode());
		// versionName comes back from getVersion, and versionCode stays the string 3.
		assertEquals("1.2", version.getVersion());
		assertEquals("http://h/app.apk", version.getDownloadUrl());
	}

	@Test
	public void refusedAndMalformedRepliesGiveTheFailureValue() {
		// A status 0 reply: list parsers return false, object parsers null, parseDataString an
		// empty string, and its msg is cached under msg.
		String refused = "{'status':0,'msg':'no','data':[]}";
		assertFalse(JsonParser.parseOrderList(new ArrayList<OrderBean>(), refused));
		assertFalse(JsonParser.parseCourseList(new ArrayList<CoachDetail>(), refused));
		assertFalse(JsonParser.parseCoachComments(new ArrayList<CommentInfo>(), refused));
		assertNull(JsonParser.parseOrderDetail(refused));
		assertNull(JsonParser.parseTimeSlots(refused));
		assertNull(JsonParser.parseUserProfile(refused));
		assertNull(JsonParser.parseHelperMessages(refused));
		assertEquals("", JsonParser.parseDataString(refused));
		assertFalse(JsonParser.saveExchangeCode(refused));
		assertEquals("no", AppContext.getCacheValue("msg"));

		// Truncated text cannot be parsed; each parser still gives its failure value, null or
		// false, instead of throwing out of the test.
		String malformed = "{'status':1,'data':";
		assertNull(JsonParser.parseStatus(malformed));
		assertNull(JsonParser.parseStats(malformed));
		assertNull(JsonParser.parseSummary(malformed));
		assertNull(JsonParser.parseVersion(malformed));
		assertFalse(JsonParser.parseOrderList(new ArrayList<OrderBean>(), malformed));
		assertNull(JsonParser.parseOrderDetail(malformed));
	}

	@Test
	public void successRepliesWithMissingPartsGiveEmptyListsOrNull() {
		// Status 1 with no data key: parseOrderList still returns true with the list left empty,
		// while the object parsers below return null.
		String noData = "{'status':1,'msg':'ok'}";
		List<OrderBean> orders = new ArrayList<OrderBean>();
		assertTrue(JsonParser.parseOrderList(orders, noData));
		assertTrue(orders.isEmpty());
		assertTrue(JsonParser.parseCourseOrders(new ArrayList<CourseBean>(), ok("null")));
		assertNull(JsonParser.parseOrderDetail(noData));
		assertNull(JsonParser.parseVersion(noData));
		assertNull(JsonParser.parseHelperMessages(noData));
		assertNull(JsonParser.parseTimeSlots(noData));
		// A title list alone is not enough; without detail_time_list the time-slot parser still
		// returns null.
		assertNull(JsonParser.parseTimeSlots(ok("{'title_time_list':['2015-06-01']}")));

		List<CoachInfo> coaches = new ArrayList<CoachInfo>();
		assertTrue(JsonParser.parseCoachList(coaches, ok("[" + COACH + "]")));
		// The coach fixture has no teaching-area key, and the area reads back as an empty string
		// rather than null.
		assertEquals("", coaches.get(0).getTeachArea());

		List<AreaFilterItem> areas = new ArrayList<AreaFilterItem>();
		assertTrue(JsonParser.parseRegions(areas, ok("[{'id':'1','name':'朝阳'}]")));
		// One region in the reply gives two list entries, and the second has an empty area list
		// because the reply gave no sub-areas.
		assertEquals(2, areas.size());
		assertTrue(areas.get(1).getAreas().isEmpty());

		List<CoachDetail> courses = new ArrayList<CoachDetail>();
		// With no classTime inside order, course_class_time supplies the class time, and a null
		// course_cost_price does not stop the parse.
		assertTrue(JsonParser.parseCourseList(courses, ok("[{'course_id':12,'course_class_time':'周六 9:00',"
				+ "'course_cost_price':null,'order':{'buyTime':'06-01'}}]")));
		assertEquals("周六 9:00", courses.get(0).getClassTime());
	}
}
