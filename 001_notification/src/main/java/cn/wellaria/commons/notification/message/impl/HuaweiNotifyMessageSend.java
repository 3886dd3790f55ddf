/*
 * Pushes an APPNotifyMessage to one device token through the Huawei push HTTP API, using a
 * HuaweiAPPNotifyConfig built once at construction. send fetches an access token with
 * getAccessToken, builds the JSON payload in bulidPayload and posts both as URL-encoded forms
 * through post. Each JSON reply is parsed with the shared mapper. Any of these ends as a
 * MessageSendErrorException: a reply code other than SUCCESS_CODE, a reply without a token, or an
 * I/O failure.
 */
package cn.wellaria.commons.notification.message.impl;

import cn.wellaria.commons.notification.config.HuaweiAPPNotifyConfig;
import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.exception.MessageSendErrorException;
import cn.wellaria.commons.notification.message.NotifyMessageSend;
import cn.wellaria.commons.notification.model.APPNotifyMessage;
import cn.wellaria.commons.notification.model.NotifyMessage;
import cn.wellaria.commons.notification.service.NotificationService;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.opslab.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * <p>华为 APP消息推送</p>
 */
public class HuaweiNotifyMessageSend implements NotifyMessageSend {

	/**
	 * Compared as text with the reply's code. A missing code reads as empty text and counts as a
	 * failure.
	 */
	private static final String SUCCESS_CODE = "80000000";

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private HuaweiAPPNotifyConfig huaweiAPPNotifyConfig;

	public HuaweiNotifyMessageSend(NotificationService notificationService){
		this.huaweiAPPNotifyConfig = HuaweiAPPNotifyConfig.getNewInstance(notificationService);
	}

	@Override
	public void send(NotifyMessage notifyMessage) throws MessageSendErrorException {

		// Non-app messages and a disabled Huawei channel return quietly.
		if(false == notifyMessage instanceof APPNotifyMessage){
			return;
		}

		if(false == huaweiAPPNotifyConfig.isHuaweiEnable()){
			return;
		}

		try {
			// The query part is URL-encoded JSON, e.g. {"ver":"1","appId":"100200"} with the
			// tests' app id.
			String nspCtx = MAPPER.createObjectNode().put("ver", "1").put("appId", huaweiAPPNotifyConfig.getAppId()).toString();
			// The token is fetched while this form is built, before the payload, so each send
			// makes two POSTs and a token failure stops it early. nsp_ts is in whole seconds, e.g.
			// 1999 ms gives 1.
			JsonNode reply = MAPPER.readTree(post(HuaweiAPPNotifyConfig.getApiUrl() + "?nsp_ctx=" + encode(nspCtx),
					"access_token=" + encode(getAccessToken())
					+ "&nsp_svc=openpush.message.api.send"
					+ "&nsp_ts=" + System.currentTimeMillis() / 1000
					+ "&device_token_list=" + encode(MAPPER.createArrayNode().add(notifyMessage.getReceiver()).toString())
					+ "&payload=" + encode(bulidPayload((APPNotifyMessage) notifyMessage))));
			// The whole reply becomes the error text, so the gateway's reason reaches the caller.
			if(false == SUCCESS_CODE.equals(reply.path("code").asText())){
				throw new MessageSendErrorException(reply.toString());
			}
		} catch (IOException e) {
			throw new MessageSendErrorException(e.getMessage());
		}
	}

	/**
	 * Fetches a token with the configured appId and secret; a reply without one is an error.
	 */
	private String getAccessToken() throws IOException, MessageSendErrorException {
		JsonNode reply = MAPPER.readTree(post(HuaweiAPPNotifyConfig.getTokenUrl(),
				"grant_type=client_credentials&client_id=" + encode(huaweiAPPNotifyConfig.getAppId())
				+ "&client_secret=" + encode(huaweiAPPNotifyConfig.getAppSecret())));
		if(false == reply.hasNonNull("access_token")){
			throw new MessageSendErrorException(reply.toString());
		}
		return reply.get("access_token").asText();
	}

	/**
	 * The body goes as content, the custom fields and the mapped sound, when there is one, as
	 * customize entries.
	 */
	private String bulidPayload(APPNotifyMessage notifyMessage){
		ObjectNode payload = MAPPER.createObjectNode();
		ObjectNode hps = payload.putObject("hps");
		ObjectNode msg = hps.putObject("msg");
		msg.put("type", 3);
		msg.putObject("body").put("content", notifyMessage.getBody()).put("title", notifyMessage.getTitle());
		ObjectNode action = msg.putObject("action");
		action.put("type", 3);
		action.putObject("param").put("appPkgName", huaweiAPPNotifyConfig.getAppPkgName());

		// Each custom field becomes its own one-key object, and the sound comes last, e.g.
		// [{"orderId":"42"},{"sound":"bell.caf"}].
		ArrayNode customize = hps.putObject("ext").putArray("customize");
		if(null != notifyMessage.getCustomFileds()){
			for(Map.Entry<String, String> field : notifyMessage.getCustomFileds().entrySet()){
				customize.addObject().put(field.getKey(), field.getValue());
			}
		}
		// The message's sound name is looked up in the configured table. Only a non-empty result
		// is added.
		String sound = huaweiAPPNotifyConfig.getSound(notifyMessage.getSound());
		if(false == StringUtil.isEmpty(sound)){
			customize.addObject().put("sound", sound);
		}
		return payload.toString();
	}

	private static String post(String url, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// Replies of 400 and up are read from the error stream. That way the gateway's error JSON
		// still gets parsed instead of surfacing as an IOException.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		try (InputStream body = in) {
			return new String(body.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String encode(String value){
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	/**
	 * Reports the shared APP way rather than a way of its own.
	 */
	@Override
	public NotifyWayEnum getNotifyWay() {
		return NotifyWayEnum.NOTIFY_APP;
	}
}
