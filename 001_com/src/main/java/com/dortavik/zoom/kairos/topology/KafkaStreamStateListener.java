/*
 * Watches Kafka Streams state transitions and mails an HTML alert when a stream enters
 * NOT_RUNNING, ERROR or PENDING_SHUTDOWN. onChange builds a one-line transition message.
 * sendErrorMail wraps it in a subject and an HTML body. sendErrorMailBySMTP sends the result over
 * SMTP, with authentication and STARTTLS, to a fixed recipient list. Host, port, username and
 * password come from Spring properties. Other transitions, such as REBALANCING to RUNNING, send
 * nothing.
 */
package com.dortavik.zoom.kairos.topology;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.kafka.streams.KafkaStreams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Scope;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * Prototype scope gives each lookup a fresh instance, so the streamName set on one listener does
 * not carry over to another.
 */
@Component
@Scope("prototype")
public class KafkaStreamStateListener implements KafkaStreams.StateListener {

  private static final Logger log = LoggerFactory.getLogger(KafkaStreamStateListener.class);
  /**
   * Not injected: it stays null in subjects and messages until setStreamName is called.
   */
  private String streamName;
  @Value("${error.mail.username}")
  private String errorUsername;
  @Value("${error.mail.password}")
  private String errorPassword;
  @Value("${sender.server.host}")
  private String senderServerHost;
  @Value("${sender.server.port}")
  private Integer senderServerPort;

  @Override
  public void onChange(KafkaStreams.State newState, KafkaStreams.State oldState) {
    // Only these three target states send mail; the previous state appears only in the text. For
    // example, RUNNING to ERROR for stream s1 gives "State transition from RUNNING to ERROR for
    // stream s1."
    if (newState.equals(KafkaStreams.State.NOT_RUNNING)
        || newState.equals(KafkaStreams.State.ERROR)
        || newState.equals(KafkaStreams.State.PENDING_SHUTDOWN)) {
      String message =
          String.format("State transition from %s to %s for stream %s.", oldState.toString(),
              newState.toString(), streamName);
      sendErrorMail(message, newState);
      log.info("Mail sent");
    }
  }

  private List<String> getMailRecipients() {
    List<String> recipients = new ArrayList<>();
    recipients.add("recipient1@alerts.example");
    recipients.add("recipient2@alerts.example");
    recipients.add("recipient3@alerts.example");
    return recipients;
  }

  /**
   * Each string is parsed by InternetAddress, which throws on a malformed address and so stops the
   * whole send. A null or empty list adds no TO header.
   */
  private static void addRecipients(MimeMessage message, List<String> recipients)
      throws MessagingException {
    if (!CollectionUtils.isEmpty(recipients)) {
      List<Address> recipientAddresses = new ArrayList<>();
      for (String recipient : recipients) {
        recipientAddresses.add(new InternetAddress(recipient));
      }
      message.addRecipients(Message.RecipientType.TO, recipientAddresses.toArray(new Address[0]));
    }
  }

  private void sendErrorMailBySMTP(
      List<String> recipients,
      String subject,
      String text) {

    // A new sender is set up on every call, so values changed through the setters apply to the
    // next mail.
    JavaMailSenderImpl mailSender = new JavaMailSenderImpl();
    mailSender.setHost(senderServerHost);
    mailSender.setPort(senderServerPort);
    mailSender.setUsername(errorUsername);
    mailSender.setPassword(errorPassword);
    Properties javaMailProperties = new Properties();
    // protocol tracing would print the SMTP authentication exchange
    javaMailProperties.put("mail.debug", "false");
    javaMailProperties.put("mail.smtp.auth", "true");
    javaMailProperties.put("mail.smtp.starttls.enable", "true");
    mailSender.setJavaMailProperties(javaMailProperties);

    MimeMessage message = mailSender.createMimeMessage();
    try {
      // The SMTP username also serves as the From address.
      message.setFrom(new InternetAddress(errorUsername));
      addRecipients(message, recipients);
      message.setSubject(subject);

      Multipart multipart = new MimeMultipart();

      BodyPart textBodyPart = new MimeBodyPart();
      textBodyPart.setText(text);
      // The part goes out as text/html, so the <br> tags built in sendErrorMail render as line
      // breaks.
      textBodyPart.setContent(text, "text/html");
      multipart.addBodyPart(textBodyPart);

      message.setContent(multipart);

      mailSender.send(message);
    } catch (MessagingException e) {
      // Messaging failures are logged here and not rethrown, so onChange returns normally and logs
      // "Mail sent" either way.
      log.error("Error sending mail", e);
    }
  }

  private void sendErrorMail(String message, KafkaStreams.State state) {

    // The body is a fixed header, four breaks, the transition message, then two breaks. The
    // subject reads, for example, "Stream s1 transitioned to ERROR state".
    StringBuilder body = new StringBuilder("Exception occurred in CPB Summary Real Time:<br><br>");
    body.append("<br><br>");
    body.append(message);
    body.append("<br><br>");
    String subject = String.format("Stream %s transitioned to %s state", streamName, state);
    sendErrorMailBySMTP(getMailRecipients(), subject, body.toString());
  }

  public String getStreamName() {
    return streamName;
  }

  public String getErrorUsername() {
    return errorUsername;
  }

  public String getErrorPassword() {
    return errorPassword;
  }

  public String getSenderServerHost() {
    return senderServerHost;
  }

  public Integer getSenderServerPort() {
    return senderServerPort;
  }
  
  public void setStreamName(final String streamName) {
    this.streamName = streamName;
  }

  public void setErrorUsername(final String errorUsername) {
    this.errorUsername = errorUsername;
  }

  public void setErrorPassword(final String errorPassword) {
    this.errorPassword = errorPassword;
  }

  public void setSenderServerHost(final String senderServerHost) {
    this.senderServerHost = senderServerHost;
  }

  public void setSenderServerPort(final Integer senderServerPort) {
    this.senderServerPort = senderServerPort;
  }
}
