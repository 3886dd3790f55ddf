/*
 * Sends a message as email over SMTP through JavaMail, using a MailNotifyConfig that is built at
 * construction and rebuilt by initMailMessageSend. Each send builds fresh session properties from
 * that config, addresses the mail and sends it with the configured credentials. Any
 * MessagingException, including a failed connection, becomes a MessageSendErrorException with the
 * same text.
 */
package cn.wellaria.commons.notification.message.impl;

import cn.wellaria.commons.notification.config.MailNotifyConfig;
import cn.wellaria.commons.notification.enums.NotifyWayEnum;
import cn.wellaria.commons.notification.exception.MessageSendErrorException;
import cn.wellaria.commons.notification.message.NotifyMessageSend;
import cn.wellaria.commons.notification.model.NotifyMessage;
import cn.wellaria.commons.notification.service.NotificationService;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * <p>邮件消息推送</p>
 */
public class MailNotifyMessageSend implements NotifyMessageSend {

	private MailNotifyConfig mailNotifyConfig;

	/**
	 * Kept so that initMailMessageSend can rebuild the config later.
	 */
	private NotificationService notificationService;

	public MailNotifyMessageSend(NotificationService notificationService){
		this.notificationService = notificationService;
		initMailMessageSend();
	}

	/**
	 * Public; calling it again replaces the config with a fresh one from the notification service.
	 */
	public void initMailMessageSend(){
		mailNotifyConfig = MailNotifyConfig.getNewInstance(notificationService);
	}

	/**
	 * Sends by SMTP from the configured user name to the receiver, with the title as subject and the
	 * body as text.
	 */
	@Override
	public void send(NotifyMessage notifyMessage) throws MessageSendErrorException {
		Properties properties = new Properties();
		properties.put("mail.smtp.host", mailNotifyConfig.getHost());
		properties.put("mail.smtp.port", String.valueOf(mailNotifyConfig.getPort()));
		// Authentication is always requested. The credentials are passed to Transport.send below,
		// not to a session Authenticator.
		properties.put("mail.smtp.auth", "true");
		properties.put("mail.smtp.ssl.enable", String.valueOf(mailNotifyConfig.isSsl()));

		try {
			// A new Session is made on every send, from whatever config is current at that moment.
			MimeMessage message = new MimeMessage(Session.getInstance(properties));
			message.setFrom(new InternetAddress(mailNotifyConfig.getUserName()));
			// InternetAddress.parse accepts a comma-separated list, so one receiver string can
			// name several recipients. A malformed address throws and is reported as a send
			// failure.
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(notifyMessage.getReceiver()));
			message.setSubject(notifyMessage.getTitle(), "UTF-8");
			message.setText(notifyMessage.getBody(), "UTF-8");
			Transport.send(message, mailNotifyConfig.getUserName(), mailNotifyConfig.getPassword());
		} catch (MessagingException e) {
			throw new MessageSendErrorException(e.getMessage());
		}
	}

	@Override
	public NotifyWayEnum getNotifyWay() {
		return NotifyWayEnum.NOTIFY_MAIL;
	}
}
