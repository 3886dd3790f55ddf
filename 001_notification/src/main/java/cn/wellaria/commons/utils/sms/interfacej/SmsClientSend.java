/*
 * Does all its work in one static call. sendSms URL-encodes the form fields and POSTs them, then
 * element pulls returnstatus and message out of the XML reply with a regex rather than an XML
 * parser.
 */
package cn.wellaria.commons.utils.sms.interfacej;

import cn.wellaria.commons.notification.exception.MessageSendErrorException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Client of the SMS gateway: posts one send request and reads the gateway's returnsms reply.
 */
public class SmsClientSend {

	/**
	 * Matched exactly, case included, against the trimmed returnstatus text.
	 */
	private static final String SUCCESS_STATUS = "Success";

	/**
	 * Throws MessageSendErrorException when the request fails or the gateway's status is not
	 * Success; the gateway's message is the exception's text.
	 */
	public static void sendSms(String url, String userid, String account, String password, String mobile, String content)
			throws MessageSendErrorException {
		String form = "action=send&userid=" + encode(userid) + "&account=" + encode(account)
				+ "&password=" + encode(password) + "&mobile=" + encode(mobile) + "&content=" + encode(content);
		String reply;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			// A status of 400 or more makes getInputStream throw, so such replies surface as the
			// IOException's text.
			reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new MessageSendErrorException(e.getMessage());
		}
		if (false == SUCCESS_STATUS.equals(element(reply, "returnstatus"))) {
			String message = element(reply, "message");
			// A reply without a message element, such as one that is not XML at all, is reported
			// whole.
			throw new MessageSendErrorException(null == message ? reply : message);
		}
	}

	private static String element(String xml, String name) {
		// The regex is lazy and DOTALL, so the first element wins and its text may span lines:
		// "<message>\n bad \n</message>" yields "bad".
		Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return matcher.find() ? matcher.group(1).trim() : null;
	}

	private static String encode(String value) {
		// A null becomes an empty parameter instead of causing an exception.
		return URLEncoder.encode(null == value ? "" : value, StandardCharsets.UTF_8);
	}
}
