/*
 * Stand-in for the SMTP server the CPB summary streams program sends its stream-state alert mails to:
 * starts GreenMail (com.icegreen:greenmail, a real SMTP server from Maven Central) on localhost with
 * the sender's account, and prints each mail it receives.
 *
 * Run: mvn -q -f stubs/greenmail/pom.xml exec:java -Dexec.args="[--port 3025] [--user login:password]"
 */
package com.dortavik.zoom.stubs.greenmail;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.internet.MimeMessage;

public final class GreenMailLauncher {

  private GreenMailLauncher() {
  }

  public static void main(String[] args) throws Exception {
    int port = 3025;
    String user = "cpb-alerts@localhost:cpb-alerts";
    for (int i = 0; i < args.length; i++) {
      if ("--port".equals(args[i])) {
        port = Integer.parseInt(args[++i]);
      } else if ("--user".equals(args[i])) {
        user = args[++i];
      }
    }
    String login = user.substring(0, user.indexOf(':'));
    GreenMail greenMail = new GreenMail(new ServerSetup(port, "localhost", ServerSetup.PROTOCOL_SMTP));
    greenMail.setUser(login, login, user.substring(user.indexOf(':') + 1));
    greenMail.start();
    Runtime.getRuntime().addShutdownHook(new Thread(greenMail::stop));
    System.out.println("SMTP server running at localhost:" + port + " for " + login + " (Ctrl-C stops it)");
    int printed = 0;
    while (true) {
      greenMail.waitForIncomingEmail(Long.MAX_VALUE, printed + 1);
      MimeMessage[] messages = greenMail.getReceivedMessages();
      for (; printed < messages.length; printed++) {
        MimeMessage message = messages[printed];
        System.out.println("Mail to " + message.getHeader("To", ", ") + ": " + message.getSubject()
            + "\n" + GreenMailUtil.getBody(message));
      }
    }
  }
}
