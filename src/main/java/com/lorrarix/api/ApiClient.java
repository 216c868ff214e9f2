package com.lorrarix.api;

import android.content.Context;

import com.lorrarix.bean.Account;
import com.lorrarix.bean.AccountFields;
import com.lorrarix.bean.ActivityBean;
import com.lorrarix.bean.ActivityDetail;
import com.lorrarix.bean.ActivityStatus;
import com.lorrarix.bean.ApplyInfo;
import com.lorrarix.bean.Bulletin;
import com.lorrarix.bean.CAICAICAIInfo;
import com.lorrarix.bean.Channel;
import com.lorrarix.bean.EPG;
import com.lorrarix.bean.FieldInfo;
import com.lorrarix.bean.GoodItem;
import com.lorrarix.bean.GroupActivityInfo;
import com.lorrarix.bean.HappyBean;
import com.lorrarix.bean.HappyBeanBulletin;
import com.lorrarix.bean.HintAddress;
import com.lorrarix.bean.Invitation;
import com.lorrarix.bean.ListResult;
import com.lorrarix.bean.LotteryRound;
import com.lorrarix.bean.LotteryToken;
import com.lorrarix.bean.MoneyHistory;
import com.lorrarix.bean.OrderRecord;
import com.lorrarix.bean.PagedResult;
import com.lorrarix.bean.Participant;
import com.lorrarix.bean.PollActivityInfo;
import com.lorrarix.bean.PollActivityRTInfo;
import com.lorrarix.bean.PollActivityState;
import com.lorrarix.bean.PollOptions;
import com.lorrarix.bean.ProgramCelebrity;
import com.lorrarix.bean.RankSum;
import com.lorrarix.bean.RecommendBean;
import com.lorrarix.bean.RewardRecord;
import com.lorrarix.bean.ScoreActivity;
import com.lorrarix.bean.ShareInfo;
import com.lorrarix.bean.SpecialTimeRanges;
import com.lorrarix.bean.StatusComment;
import com.lorrarix.bean.Topic;
import com.lorrarix.bean.TopicStatusResult;
import com.lorrarix.bean.TrendTopic;
import com.lorrarix.bean.User;
import com.lorrarix.bean.UserHappyBeanStockCoupon;
import com.lorrarix.bean.UserJcodePrize;
import com.lorrarix.bean.UserJquanPrize;
import com.lorrarix.bean.UserMoney;
import com.lorrarix.bean.UserMoney2;
import com.lorrarix.bean.UserPhysicalPrize;
import com.lorrarix.bean.UserPrize;
import com.lorrarix.bean.VIPProfile;
import com.lorrarix.bean.VersionResult;
import com.lorrarix.bean.YourAnswer;
import com.lorrarix.bean.ZMHSContestant;
import com.lorrarix.bean.ZMHSInfo;
import com.lorrarix.bean.tvFeedInfo;
import com.welrozo.restclient.OAuthAuthorizer;
import com.welrozo.restclient.RESTException;
import com.welrozo.restclient.RestRequest;
import com.welrozo.restclient.SortableParam;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Client of the app's server. Every call runs on a fresh ApiClient, so parameters never carry over from one call
 * to the next and the server clock skew is kept under ApiClient.class. A server error body
 * {"error_code":N,"error":"...","fields":{...}} becomes a RESTException(N, AccountFields or null); a body that
 * cannot be read becomes RESTException(-5).
 */
public class ApiClient extends RestRequest {
	/**
	 * Every path is appended to this base, e.g. "/statuses/12" for status 12.
	 */
	public static final String BASE_URL = "http://app.example:8080/api";
	/**
	 * Key and secret sign every request through the OAuthAuthorizer set up in call.
	 */
	private static final String CONSUMER_KEY = "yly-android";
	private static final String CONSUMER_SECRET = "yly-android-secret";
	/**
	 * Code for a body that is not JSON, is not the expected shape, or lacks a required field.
	 */
	private static final int PARSE_ERROR = -5;

	private final Context context;

	public ApiClient(Context context) {
		super(context);
		// Only the application context is kept, and each call hands it to its own request.
		this.context = context.getApplicationContext();
	}

	/**
	 * Builds one bean from an object; its JSONException turns into PARSE_ERROR.
	 */
	private interface Parser {
		Object parse(JSONObject json) throws JSONException;
	}

	@Override
	public Object parse(String body) throws RESTException {
		try {
			// nextValue reads the first JSON value; an object, array, string or number passes
			// through unless it is an error object.
			Object value = new JSONTokener(body).nextValue();
			// A non-integer error_code or a non-object fields value also ends as -5.
			if (value instanceof JSONObject && JsonUtils.has((JSONObject) value, "error_code")) {
				JSONObject error = (JSONObject) value;
				AccountFields fields = JsonUtils.has(error, "fields") ? AccountFields.fromJson(error.getJSONObject("fields")) : null;
				throw new RESTException(error.getInt("error_code"), fields);
			}
			return value;
		} catch (JSONException e) {
			// An empty or malformed body lands here.
			throw new RESTException(PARSE_ERROR);
		}
	}

	/* ========== requests ========== */

	/** runs one call: pairs are name, value; File and byte[] values go as multipart parts, null values are left out */
	private Object call(String method, String path, Object... pairs) throws RESTException {
		// A fresh request per call, so parameters and authorizer never carry from one call to the
		// next; this instance only builds them.
		ApiClient request = new ApiClient(context);
		request.setMethod(method);
		OAuthAuthorizer authorizer = new OAuthAuthorizer(TokenStore.getInstance(context));
		authorizer.setConsumerKey(CONSUMER_KEY);
		authorizer.setConsumerSecret(CONSUMER_SECRET);
		request.setAuthorizer(authorizer);
		// Pairs run two by two; a trailing name with no value is dropped, e.g. ("a", 1, "b") sends
		// only a=1, with 1 sent as its text "1".
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			Object value = pairs[i + 1];
			// Null values are left out, so optional parameters are simply absent.
			if (value == null) continue;
			if (value instanceof File || value instanceof byte[]) request.addBodyParam((String) pairs[i], value);
			else request.addParam(new SortableParam((String) pairs[i], value.toString()));
		}
		return request.execute(BASE_URL + path);
	}

	private JSONObject get(String path, Object... pairs) throws RESTException {
		return object(call("GET", path, pairs));
	}

	private JSONObject post(String path, Object... pairs) throws RESTException {
		return object(call("POST", path, pairs));
	}

	private static JSONObject object(Object value) throws RESTException {
		// A top-level array or plain value where an object is expected gives -5.
		if (value instanceof JSONObject) return (JSONObject) value;
		throw new RESTException(PARSE_ERROR);
	}

	private static RESTException parseError(JSONException e) {
		e.printStackTrace();
		return new RESTException(PARSE_ERROR);
	}

	private static String optString(JSONObject json, String key) {
		// null, not "", when JsonUtils.has finds no key.
		return JsonUtils.has(json, key) ? json.optString(key) : null;
	}

	private static List list(JSONArray array, Parser parser) throws JSONException {
		List list = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			// Null entries are skipped, so indexes shift: [a, null, b] yields two items.
			if (!array.isNull(i)) list.add(parser.parse(array.getJSONObject(i)));
		}
		return list;
	}

	private static List items(JSONObject json, Parser parser) throws RESTException {
		try {
			// A missing or non-array "items" gives -5.
			return list(json.getJSONArray("items"), parser);
		} catch (JSONException e) {
			throw parseError(e);
		}
	}

	/**
	 * Fills the given result, so a subclass such as TopicStatusResult comes back with the same
	 * list fields.
	 */
	private static ListResult listResult(JSONObject json, Parser parser, ListResult result) throws RESTException {
		result.items = items(json, parser);
		// has_more defaults to false when absent.
		result.hasMore = json.optBoolean("has_more");
		result.setMessage(optString(json, "message"));
		return result;
	}

	private static ListResult listResult(JSONObject json, Parser parser) throws RESTException {
		return listResult(json, parser, new ListResult());
	}

	private static TopicStatusResult statuses(JSONObject json) throws RESTException {
		TopicStatusResult result = (TopicStatusResult) listResult(json, Topic::parse, new TopicStatusResult());
		try {
			// The topic block is optional; without it result.topic is left as TopicStatusResult
			// sets it.
			if (JsonUtils.has(json, "topic")) result.topic = TrendTopic.parse(json.getJSONObject("topic"));
		} catch (JSONException e) {
			throw parseError(e);
		}
		return result;
	}

	private static Object bean(JSONObject json, Parser parser) throws RESTException {
		try {
			return parser.parse(json);
		} catch (JSONException e) {
			throw parseError(e);
		}
	}

	/* ========== accounts and users ========== */

	public Account verifyWeiboAccount(String weiboToken) throws RESTException {
		return (Account) bean(post("/accounts/verify/weibo", "access_token", weiboToken), Account::fromJson);
	}

	public Account verifyQqAccount(String qqToken, String openid) throws RESTException {
		return (Account) bean(post("/accounts/verify/qq", "access_token", qqToken, "openid", openid), Account::fromJson);
	}

	public void requestLoginCode(String phone) throws RESTException {
		post("/accounts/phone/code", "phone", phone);
	}

	public Account verifyPhoneAccount(String phone, String code) throws RESTException {
		return (Account) bean(post("/accounts/verify/phone", "phone", phone, "code", code), Account::fromJson);
	}

	public Account registerXauthAccount(String nickname, String password, String email) throws RESTException {
		return (Account) bean(post("/accounts", "nickname", nickname, "password", password, "username", email), Account::fromJson);
	}

	public void bindWeiboUser(String weiboToken) throws RESTException {
		post("/me/bind/weibo", "access_token", weiboToken);
	}

	public void bindQqUser(String qqToken, String openid) throws RESTException {
		post("/me/bind/qq", "access_token", qqToken, "openid", openid);
	}

	public void bindPhoneUser(String phone, String phoneToken) throws RESTException {
		post("/me/bind/phone", "phone", phone, "phone_token", phoneToken);
	}

	public void unbindWeiboUser() throws RESTException {
		post("/me/unbind/weibo");
	}

	public void unbindQqUser() throws RESTException {
		post("/me/unbind/qq");
	}

	/** null for the signed-in user */
	public User getUserById(String id) throws RESTException {
		return (User) bean(get("/users/" + (id == null ? "me" : id)), User::parse);
	}

	public User getUserByNickname(String nickname) throws RESTException {
		return (User) bean(get("/users/by_nickname", "nickname", nickname), User::parse);
	}

	/** avatar is a File, the image bytes, or null; the answer's remark carries the reward message */
	public User updateUserProfile(String gender, String bio, String birthday, int districtId, String nickname, String phone,
			Object avatar) throws RESTException {
		JSONObject json = post("/me/profile", "gender", gender, "bio", bio, "birthday", birthday, "district_id", districtId,
				"nickname", nickname, "phone", phone, "avatar", avatar);
		// The answer may hold the user under "user" or be the user object itself.
		User user = (User) bean(json.optJSONObject("user") != null ? json.optJSONObject("user") : json, User::parse);
		user.setRemark(optString(json, "remark"));
		return user;
	}

	public String uploadImage(File image) throws RESTException {
		return optString(post("/images", "image", image), "url");
	}

	public JSONArray getMwebCookies() throws RESTException {
		// This endpoint answers with an array, so it bypasses get, which demands an object.
		Object value = call("GET", "/me/mweb_cookies");
		if (value instanceof JSONArray) return (JSONArray) value;
		throw new RESTException(PARSE_ERROR);
	}

	public void bindBaiduPushToken(String token) throws RESTException {
		post("/me/push_tokens", "token", token);
	}

	public void unbindBaiduPushToken(String token) throws RESTException {
		post("/me/push_tokens/remove", "token", token);
	}

	public VersionResult checkClientUpdate(int versionCode) throws RESTException {
		// The package name is fixed; seq carries versionCode.
		return (VersionResult) bean(get("/client_versions/check", "package", "com.lorrarix", "seq", versionCode), VersionResult::fromJson);
	}

	/* ========== VIP ========== */

	public void requestVerifyCode(String phone) throws RESTException {
		post("/me/vip/code", "phone", phone);
	}

	public LotteryToken bindLotteryIdentity(String phone, String code, String realName, String birthday, String gender)
			throws RESTException {
		return lotteryToken(post("/me/vip", "phone", phone, "code", code, "realname", realName, "birthday", birthday,
				"gender", gender));
	}

	public LotteryToken bindLotteryByPhoneToken(String accessToken, String phoneToken, String realName, String birthday,
			String gender) throws RESTException {
		return lotteryToken(post("/me/vip/phone_token", "access_token", accessToken, "phone_token", phoneToken,
				"realname", realName, "birthday", birthday, "gender", gender));
	}

	private static LotteryToken lotteryToken(JSONObject json) throws RESTException {
		LotteryToken token = (LotteryToken) bean(json, LotteryToken::parse);
		// The token's sign comes from the answer's message field.
		token.setSign(optString(json, "message"));
		return token;
	}

	public VIPProfile getVipVerification() throws RESTException {
		return (VIPProfile) bean(get("/me/vip"), VIPProfile::parse);
	}

	/* ========== statuses ========== */

	/** picture is a File, image bytes, or the url of an image already on the server */
	public Topic addStatusWithPic(String content, Object picture, String weiboToken, String qqToken, String qqOpenId,
			String topicName, Map meta) throws RESTException {
		// meta becomes JSON text; a null Map stays null and is not sent.
		return addStatus(content, picture, weiboToken, qqToken, qqOpenId, topicName, meta == null ? null : new JSONObject(meta).toString());
	}

	public Topic addStatusWithPic(String content, Object picture, String weiboToken, String qqToken, String qqOpenId,
			String topicName, String meta) throws RESTException {
		return addStatus(content, picture, weiboToken, qqToken, qqOpenId, topicName, meta);
	}

	public Topic addStatusWithPicUrl(String content, String pictureUrl, String weiboToken, String qqToken, String qqOpenId,
			String topicName, Map meta) throws RESTException {
		return addStatus(content, pictureUrl, weiboToken, qqToken, qqOpenId, topicName, meta == null ? null : new JSONObject(meta).toString());
	}

	public Topic addStatusWithAttachment(String content, Object attachment, String weiboToken, String qqToken,
			String qqOpenId, String topicName, Map meta) throws RESTException {
		return addStatusWithPic(content, attachment, weiboToken, qqToken, qqOpenId, topicName, meta);
	}

	private Topic addStatus(String content, Object picture, String weiboToken, String qqToken, String qqOpenId,
			String topicName, String meta) throws RESTException {
		// A String picture is sent as pic_url text; a File or bytes go as the multipart pic.
		boolean url = picture instanceof String;
		JSONObject json = post("/statuses", "content", content, url ? "pic_url" : "pic", picture, "weibo_token", weiboToken,
				"qq_token", qqToken, "qq_openid", qqOpenId, "topic", topicName, "meta", meta);
		Topic topic = (Topic) bean(json, Topic::parse);
		topic.setRemark(optString(json, "remark"));
		return topic;
	}

	public Topic repostStatus(int statusId, String content, String isComment, String flag, String extra) throws RESTException {
		JSONObject json = post("/statuses/" + statusId + "/reposts", "content", content, "is_comment", isComment, "flag", flag,
				"extra", extra);
		Topic topic = (Topic) bean(json, Topic::parse);
		topic.setRemark(optString(json, "remark"));
		return topic;
	}

	public StatusComment commentOnStatus(int statusId, String content) throws RESTException {
		return comment(post("/statuses/" + statusId + "/comments", "content", content));
	}

	public StatusComment addStatusComment(int statusId, String content, int replyToCommentId) throws RESTException {
		// reply_to is always sent, since an int is never null.
		return comment(post("/statuses/" + statusId + "/comments", "content", content, "reply_to", replyToCommentId));
	}

	private static StatusComment comment(JSONObject json) throws RESTException {
		StatusComment comment = (StatusComment) bean(json, StatusComment::parse);
		comment.setNote(optString(json, "note"));
		return comment;
	}

	public void deleteStatus(int id) throws RESTException {
		post("/statuses/" + id + "/delete");
	}

	/** the reward message, or null */
	public String likeStatus(int id) throws RESTException {
		return optString(post("/statuses/" + id + "/like"), "message");
	}

	public void unlikeStatus(int id) throws RESTException {
		post("/statuses/" + id + "/unlike");
	}

	public Topic getStatus(int id) throws RESTException {
		return (Topic) bean(get("/statuses/" + id), Topic::parse);
	}

	public ListResult listStatusComments(int statusId, int offset) throws RESTException {
		// Comment and repost pages hold 50; the user lists below hold 20.
		return listResult(get("/statuses/" + statusId + "/comments", "offset", offset, "count", 50), StatusComment::parse);
	}

	public TopicStatusResult listStatusReposts(int statusId, int offset) throws RESTException {
		return statuses(get("/statuses/" + statusId + "/reposts", "offset", offset, "count", 50));
	}

	public ListResult listReplyToMeComments(int offset) throws RESTException {
		return listResult(get("/me/comments/replies", "offset", offset, "count", 20), StatusComment::parse);
	}

	public TopicStatusResult listStatusAtMe(int offset) throws RESTException {
		return statuses(get("/me/mentions", "offset", offset, "count", 20));
	}

	public TopicStatusResult listAllStatuses(int offset) throws RESTException {
		return statuses(get("/me/statuses", "offset", offset, "count", 20));
	}

	public TopicStatusResult listUserStatuses(int offset, String userId) throws RESTException {
		return statuses(get("/users/" + userId + "/statuses", "offset", offset, "count", 20));
	}

	public TopicStatusResult listTopicStatuses(String topicName, int offset) throws RESTException {
		return statuses(get("/topics/statuses", "name", topicName, "offset", offset, "count", 20));
	}

	/** statusIds: comma separated ids */
	public TopicStatusResult getDynamicList(String statusIds) throws RESTException {
		return statuses(get("/statuses", "ids", statusIds));
	}

	/* ========== activities, polls, quizzes, ranks ========== */

	public ActivityDetail getRealtimeActivity(String activityId) throws RESTException {
		JSONObject json = get("/activities/" + activityId + "/realtime");
		try {
			ActivityDetail detail = new ActivityDetail();
			// "activity" is required; without it the call gives -5.
			detail.setActivity(new ActivityBean(json.getJSONObject("activity")));
			List states = new ArrayList();
			// "states" is optional; without it the list is empty.
			JSONArray array = json.optJSONArray("states");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				PollActivityState state = new PollActivityState();
				// Each state must carry "type".
				state.setType(item.getString("type"));
				state.setActivityId(optString(item, "activity_id"));
				if (JsonUtils.has(item, "poll")) state.setRealtimeInfo(realtimePoll(item.getJSONObject("poll")));
				if (JsonUtils.has(item, "score_activity")) {
					// ScoreActivity receives the whole state item, not the nested score_activity
					// object.
					state.setScoreActivity(new ScoreActivity(item));
				}
				states.add(state);
			}
			detail.setItems(states);
			return detail;
		} catch (JSONException e) {
			throw parseError(e);
		}
	}

	public List getRealtimeActivityRt(String activityId) throws RESTException {
		return items(get("/activities/" + activityId + "/realtime/polls"), ApiClient::realtimePoll);
	}

	private static PollActivityRTInfo realtimePoll(JSONObject json) throws JSONException {
		PollActivityRTInfo info = PollActivityRTInfo.parse(json);
		String[] answers = null;
		// Without a participant no answers are set, so a closed quiz shows as closed, not right or
		// wrong.
		if (JsonUtils.has(json, "participant")) {
			Participant participant = Participant.parse(json.getJSONObject("participant"));
			answers = answers(participant);
			info.setParticipant(participant);
			info.setAnswers(answers);
		}
		info.setStatus(status(info.getStartTime(), info.getEndTime(), info.getOptions(), answers));
		return info;
	}

	public PollActivityInfo getPollActivityDetail(int activityId) throws RESTException {
		return poll(get("/activities/" + activityId + "/poll"));
	}

	public PollActivityInfo getPollActivityInfo(int activityId) throws RESTException {
		// Same request as getPollActivityDetail.
		return getPollActivityDetail(activityId);
	}

	/** optionIds: comma separated option ids */
	public PollActivityInfo votePollActivity(int activityId, String optionIds) throws RESTException {
		return poll(post("/activities/" + activityId + "/votes", "option_ids", optionIds));
	}

	private static PollActivityInfo poll(JSONObject json) throws RESTException {
		try {
			PollActivityInfo info = PollActivityInfo.parse(json);
			if (JsonUtils.has(json, "participant")) {
				Participant participant = Participant.parse(json.getJSONObject("participant"));
				info.setParticipant(participant);
				info.setAnswers(answers(participant));
			}
			info.setSummary(optString(json, "summary"));
			info.setStatus(status(info.getStartTime(), info.getEndTime(), info.getOptions(), info.getAnswers()));
			return info;
		} catch (JSONException e) {
			throw parseError(e);
		}
	}

	private static String[] answers(Participant participant) {
		YourAnswer answer = participant.getExt();
		return answer == null ? null : answer.getAnswers();
	}

	/**
	 * where an activity stands on the server's clock; once it is closed, a quiz the user answered shows right or wrong
	 * (the answered option ids against the options marked correct), a poll the user took part in its result
	 */
	private static ActivityStatus status(String start, String end, List options, String[] answers) {
		// Uses the time adjusted by the skew kept under ApiClient.class, not the raw device clock.
		long now = adjustedTime(ApiClient.class);
		Date startDate = parseTime(start), endDate = parseTime(end);
		// A missing or unreadable start counts as started.
		if (startDate != null && now < startDate.getTime()) return ActivityStatus.kActivityStatusNotStart;
		// A now equal to the end instant still counts as ongoing, one millisecond later it is
		// closed; a missing or unreadable end keeps it ongoing for good.
		if (endDate == null || now <= endDate.getTime()) return ActivityStatus.kActivityStatusOngoing;
		// No answers recorded: plain closed.
		if (answers == null) return ActivityStatus.kActivityStatusClosed;
		java.util.Set<String> correct = new java.util.HashSet<String>();
		for (Object option : options) if (((PollOptions) option).isCorrect()) correct.add(((PollOptions) option).getId());
		// Options with none marked correct make a poll, so the user sees the result.
		if (correct.isEmpty()) return ActivityStatus.kActivityStatusResult;
		// Order and duplicates don't matter: correct {3, 5} matches ["5", "3", "3"], while ["3"]
		// alone or an extra id is wrong.
		return correct.equals(new java.util.HashSet<String>(java.util.Arrays.asList(answers)))
				? ActivityStatus.kActivityStatusAnwserRight : ActivityStatus.kActivityStatusAnwserWrong;
	}

	private static Date parseTime(String time) {
		if (time == null) return null;
		try {
			// A new format each call, since SimpleDateFormat is not thread-safe; times are read in
			// the device's default zone.
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		} catch (java.text.ParseException e) {
			// Unreadable times become null and are treated as missing above.
			return null;
		}
	}

	public ShareInfo getAnswerResult(String questionId) throws RESTException {
		return (ShareInfo) bean(get("/activities/" + questionId + "/my_result"), ShareInfo::parse);
	}

	public ShareInfo participateScoreActivity(String eventId) throws RESTException {
		return (ShareInfo) bean(post("/activities/" + eventId + "/participants"), ShareInfo::parse);
	}

	public GroupActivityInfo getGroupActivity(String id) throws RESTException {
		return (GroupActivityInfo) bean(get("/activities/" + id + "/group"), GroupActivityInfo::parse);
	}

	public PagedResult getActivityRank(String activityId, int offset, int count) throws RESTException {
		return rankPage(get("/activities/" + activityId + "/rank", "offset", offset, "count", count));
	}

	public RankSum getActivitySelfRank(String activityId) throws RESTException {
		return (RankSum) bean(get("/activities/" + activityId + "/rank/me"), RankSum::parse);
	}

	public PagedResult getActivityRankGroupRank(String groupId, int offset) throws RESTException {
		return rankPage(get("/rank_groups/" + groupId + "/rank", "offset", offset, "count", 20));
	}

	public RankSum getActivityRankGroupSelf(String groupId) throws RESTException {
		return (RankSum) bean(get("/rank_groups/" + groupId + "/rank/me"), RankSum::parse);
	}

	private static PagedResult rankPage(JSONObject json) throws RESTException {
		PagedResult result = new PagedResult();
		// A missing items array gives -5; has_more defaults to false.
		result.setItems(items(json, RewardRecord::fromJson));
		result.setHasMore(json.optBoolean("has_more"));
		result.setMessage(optString(json, "message"));
		// my_score is kept as text; null when absent.
		result.setMyScore(optString(json, "my_score"));
		return result;
	}

	/* ========== points and happy beans ========== */

	/** userId "0" for the signed-in user */
	public List listUserMoneys(String userId) throws RESTException {
		return items(get("/users/" + userId + "/moneys"), UserMoney2::parse);
	}

	public ListResult listMoneyRank(int offset) throws RESTException {
		return (ListResult) bean(get("/moneys/rank", "offset", offset, "count", 20), UserMoney::parseList);
	}

	public ListResult listMoneyHistory(int offset) throws RESTException {
		return (ListResult) bean(get("/me/money_history", "offset", offset, "count", 20), MoneyHistory::parseHistorys);
	}

	public int getHappyBeanBalance() throws RESTException {
		try {
			// A missing balance gives -5.
			return get("/me/happy_beans").getInt("balance");
		} catch (JSONException e) {
			throw parseError(e);
		}
	}

	public HappyBean getHappyBeanLottery() throws RESTException {
		return (HappyBean) bean(post("/happy_bean/lottery"), HappyBean::parse);
	}

	public ListResult getHappyBeanRecords() throws RESTException {
		return listResult(get("/happy_bean/records"), OrderRecord::parse);
	}

	public ListResult listHappyBeanHistory(int offset) throws RESTException {
		return listResult(get("/me/happy_bean/history", "offset", offset, "count", 20), OrderRecord::parse);
	}

	public ListResult getHappyBeanBulletins() throws RESTException {
		return listResult(get("/happy_bean/bulletins"), HappyBeanBulletin::parse);
	}

	public ListResult listHappyBeanStoreItems(int offset) throws RESTException {
		// Store pages hold 24 items, not 20.
		return listResult(get("/happy_bean/store_items", "offset", offset, "count", 24), GoodItem::parse);
	}

	public UserHappyBeanStockCoupon buyAutoGenCoupon(String itemId, String realName, String idCardNumber) throws RESTException {
		return buy(itemId, "AutoGenCoupon", realName, idCardNumber);
	}

	public UserHappyBeanStockCoupon buyBtvExchangeCoupon(String itemId, String realName, String idCardNumber)
			throws RESTException {
		return buy(itemId, "BtvExchange", realName, idCardNumber);
	}

	/** the coupon's index carries the beans left after the purchase */
	private UserHappyBeanStockCoupon buy(String itemId, String type, String realName, String idCardNumber)
			throws RESTException {
		JSONObject json = post("/happy_bean/store_items/" + itemId + "/orders", "type", type, "id_card_name", realName,
				"id_card_number", idCardNumber);
		UserHappyBeanStockCoupon coupon = (UserHappyBeanStockCoupon) bean(json, UserHappyBeanStockCoupon::parse);
		// 0 when user_happy_bean is absent.
		coupon.setIndex(json.optInt("user_happy_bean"));
		return coupon;
	}

	public ListResult listBoughtCoupons(int offset) throws RESTException {
		return listResult(get("/me/coupons", "offset", offset, "count", 20), UserHappyBeanStockCoupon::parse);
	}

	/* ========== lottery, prizes, invitations ========== */

	/** token: an invitation token that pays for the draw, or null / "" */
	public LotteryRound openLottery(String lotteryId, String token) throws RESTException {
		// A null token is not sent; "" is sent as an empty value.
		return (LotteryRound) bean(post("/lotteries/" + lotteryId + "/rounds", "token", token), LotteryRound::parse);
	}

	/** the prizes won (empty when none) with the server's message */
	public ListResult closeLottery(String roundId, String lotteryToken) throws RESTException {
		return listResult(post("/lottery_rounds/" + roundId + "/close", "token", lotteryToken), UserPrize::parse);
	}

	public String getLotteryWinnerCount(String lotteryId) throws RESTException {
		return optString(get("/lotteries/" + lotteryId + "/winner_count"), "message");
	}

	public ListResult listLuckyWinners(String lotteryId, int offset) throws RESTException {
		return listResult(get("/lotteries/" + lotteryId + "/winners", "offset", offset, "count", 20), UserPrize::parse);
	}

	public ListResult listUserPrizes(int offset) throws RESTException {
		return listResult(get("/me/prizes", "offset", offset, "count", 20), UserPrize::parse);
	}

	/** start and end as yyyy/MM/dd */
	public ListResult listSpecialTimeRanges(String lotteryId, String start, String end, String offset, String count)
			throws RESTException {
		// offset and count pass as given text; null ones are left out.
		return listResult(get("/lotteries/" + lotteryId + "/special_time_ranges", "start", start, "end", end, "offset", offset,
				"count", count), SpecialTimeRanges::parse);
	}

	public UserJcodePrize getUserJcodePrize(String userPrizeId) throws RESTException {
		return (UserJcodePrize) bean(get("/me/prizes/" + userPrizeId + "/jcode"), UserJcodePrize::parse);
	}

	public UserJquanPrize getUserJquanPrize(String userPrizeId) throws RESTException {
		return (UserJquanPrize) bean(get("/me/prizes/" + userPrizeId + "/jquan"), UserJquanPrize::parse);
	}

	public UserPhysicalPrize getUserPhysicalPrize(String userPrizeId) throws RESTException {
		return (UserPhysicalPrize) bean(get("/me/prizes/" + userPrizeId + "/physical"), UserPhysicalPrize::parse);
	}

	public UserPhysicalPrize applyPhysicalPrize(String userPrizeId, String name, String postCode, String email, String phone,
			String address) throws RESTException {
		return (UserPhysicalPrize) bean(post("/me/prizes/" + userPrizeId + "/physical", "name", name, "post_code", postCode,
				"email", email, "phone", phone, "address", address), UserPhysicalPrize::parse);
	}

	public HintAddress getPhysicalPrizeHint() throws RESTException {
		return (HintAddress) bean(get("/me/address_hint"), HintAddress::parse);
	}

	public Invitation getInvitation() throws RESTException {
		return (Invitation) bean(get("/me/invitation"), Invitation::parse);
	}

	/* ========== TV data, programmes, content ========== */

	public List listBtvChannels() throws RESTException {
		return items(get("/channels"), Channel::fromJson);
	}

	public List listBtvCurrentEpg() throws RESTException {
		return items(get("/epgs/current", "group", "btv"), EPG::parse);
	}

	public List listCurrentEpg() throws RESTException {
		return items(get("/epgs/current"), EPG::parse);
	}

	public ListResult listEpgByChannel(int channelId, String startDate, String endDate, Integer offset) throws RESTException {
		// A null offset is left out; pages hold 100 programmes.
		return listResult(get("/channels/" + channelId + "/epgs", "start", startDate, "end", endDate, "offset", offset,
				"count", 100), EPG::parse);
	}

	public List listProgramEpgs(String programId) throws RESTException {
		return items(get("/programs/" + programId + "/epgs"), EPG::parse);
	}

	public List listBulletins() throws RESTException {
		return items(get("/bulletins"), Bulletin::fromJson);
	}

	public ListResult listRecommendations(int offset) throws RESTException {
		return listResult(get("/recommendations", "offset", offset, "count", 20), RecommendBean::create);
	}

	/** a ZMHSInfo or a CAICAICAIInfo, by the object's template; null for any other template */
	public Object getDynamicObject(String id) throws RESTException {
		JSONObject json = get("/dynamic_objects/" + id);
		// An absent template is null and falls through to the null return.
		String template = optString(json, "template");
		try {
			if ("zmhs".equals(template)) return ZMHSInfo.fromJson(json.getJSONObject("data"));
			if ("caicaicai".equals(template)) return CAICAICAIInfo.fromJson(json.getJSONObject("data"));
			return null;
		} catch (JSONException e) {
			throw parseError(e);
		}
	}

	public ApplyInfo getApplyInfo(String id) throws RESTException {
		return (ApplyInfo) bean(get("/applies/" + id), ApplyInfo::fromJson);
	}

	public ListResult getDynamicFormFields(String formId) throws RESTException {
		return listResult(get("/dynamic_forms/" + formId + "/fields"), FieldInfo::parse);
	}

	/** sends each field's value under its key; a "Storage" field sends its bytes when the photo changed */
	public ListResult updateDynamicForm(Context context, String applyId, List<FieldInfo> fields, boolean photoChanged)
			throws RESTException {
		List<Object> pairs = new ArrayList<Object>();
		for (FieldInfo field : fields) {
			pairs.add(field.getFieldKey());
			// An unchanged photo puts null here, which call drops, so the field is not sent at
			// all.
			if ("Storage".equals(field.getType())) pairs.add(photoChanged ? field.getBytes() : null);
			else pairs.add(field.getValue());
		}
		// The list becomes the name, value pairs that call expects.
		return listResult(post("/applies/" + applyId + "/form", pairs.toArray()), FieldInfo::parse);
	}

	public ListResult listMideaContestants(int phaseId) throws RESTException {
		return listResult(get("/contests/" + phaseId + "/contestants"), ZMHSContestant::parse);
	}

	public void voteMideaContestant(int contestantId) throws RESTException {
		post("/contestants/" + contestantId + "/votes");
	}

	public ListResult listProgramCelebrities(int programId, int offset, int count) throws RESTException {
		return listResult(get("/programs/" + programId + "/celebrities", "offset", offset, "count", count),
				ProgramCelebrity::parse);
	}

	public ListResult listProgramFeeds(String programId, int offset) throws RESTException {
		return listResult(get("/programs/" + programId + "/feeds", "offset", offset, "count", 20), tvFeedInfo::parse);
	}

	public String likeProgramFeed(int feedId) throws RESTException {
		return optString(post("/feeds/" + feedId + "/like"), "message");
	}

	public void unlikeProgramFeed(int feedId) throws RESTException {
		post("/feeds/" + feedId + "/unlike");
	}

	public ListResult listProgramStart() throws RESTException {
		return listResult(get("/programs/starting"), MoneyHistory::parseProgramStart);
	}
}
