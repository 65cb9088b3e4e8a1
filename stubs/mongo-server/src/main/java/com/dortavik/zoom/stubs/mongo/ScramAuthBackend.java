/*
 * Part of the MongoDB stand-in (not the company's code): mongo-java-server's in-memory backend with
 * SCRAM-SHA-1 sign-in (RFC 5802, with MongoDB's password digest) for the users it is given. The
 * billing service's MongoConfig always signs in with mongo.username / mongo.password, which
 * mongo-java-server alone does not answer (it has no saslStart / saslContinue). A find's $where
 * comparing two fields is answered as the equivalent $expr (mongo-java-server runs no JavaScript).
 */
package com.dortavik.zoom.stubs.mongo;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.BinData;
import de.bwaldvogel.mongo.bson.Document;
import de.bwaldvogel.mongo.exception.MongoServerError;
import io.netty.channel.Channel;

/**
 * Extends mongo-java-server's in-memory backend so clients can sign in with SCRAM-SHA-1 and run a
 * simple $where: handleCommand sends saslStart and saslContinue to a conversation kept per
 * channel, and rewrites a find filter before the in-memory backend runs it. saslStart must come
 * first on a channel, because its conversation holds the nonce, salt and first messages that
 * saslContinue checks the proof against; handleClose drops it.
 */
class ScramAuthBackend extends MemoryBackend {

  private static final int ITERATIONS = 4096;
  private static final int AUTHENTICATION_FAILED = 18;

  /** user name to password */
  private final Map<String, String> users;
  private final Map<Channel, Conversation> conversations = new ConcurrentHashMap<>();
  private final AtomicInteger conversationIds = new AtomicInteger();
  private final SecureRandom random = new SecureRandom();

  /**
   * Only a whole $where of the form this.a OP this.b, at the top level of the filter, is
   * rewritten, while MongoDB runs any JavaScript in $where.
   */
  private static final Pattern WHERE = Pattern.compile("this\\.(\\w+)\\s*(<=|>=|===|==|!==|!=|<|>)\\s*this\\.(\\w+)");
  private static final Map<String, String> EXPR_OPERATORS = new HashMap<>();

  static {
    EXPR_OPERATORS.put("<", "$lt");
    EXPR_OPERATORS.put("<=", "$lte");
    EXPR_OPERATORS.put(">", "$gt");
    EXPR_OPERATORS.put(">=", "$gte");
    EXPR_OPERATORS.put("==", "$eq");
    EXPR_OPERATORS.put("===", "$eq");
    EXPR_OPERATORS.put("!=", "$ne");
    EXPR_OPERATORS.put("!==", "$ne");
  }

  ScramAuthBackend(Map<String, String> users) {
    this.users = new HashMap<>(users);
  }

  @Override
  public Document handleCommand(Channel channel, String database, String command, Document query) {
    // The command's database is not used here, so these users sign in on any database, unlike
    // MongoDB, which looks a user up in the database the client names.
    if ("saslStart".equalsIgnoreCase(command)) {
      return saslStart(channel, query);
    }
    if ("saslContinue".equalsIgnoreCase(command)) {
      return saslContinue(channel, query);
    }
    if ("find".equalsIgnoreCase(command) && query.get("filter") instanceof Document) {
      whereToExpr((Document) query.get("filter"));
    }
    return super.handleCommand(channel, database, command, query);
  }

  /**
   * mongo-java-server runs no JavaScript: a $where comparing two fields of the document
   * ("this.a < this.b") is answered as the $expr that means the same.
   */
  private static void whereToExpr(Document filter) {
    Object where = filter.get("$where");
    Matcher matcher = where instanceof String ? WHERE.matcher(((String) where).trim()) : null;
    if (matcher == null || !matcher.matches()) {
      return;
    }
    String operator = EXPR_OPERATORS.get(matcher.group(2));
    filter.remove("$where");
    filter.put("$expr", new Document(operator, Arrays.asList("$" + matcher.group(1), "$" + matcher.group(3))));
  }

  @Override
  public void handleClose(Channel channel) {
    conversations.remove(channel);
    super.handleClose(channel);
  }

  private Document saslStart(Channel channel, Document query) {
    if (!"SCRAM-SHA-1".equals(query.get("mechanism"))) {
      throw new MongoServerError(AUTHENTICATION_FAILED, "AuthenticationFailed",
          "Unsupported mechanism " + query.get("mechanism"));
    }
    // client-first: "n,,n=<user>,r=<client nonce>"
    String clientFirst = text(query.get("payload"));
    String clientFirstBare = clientFirst.substring(clientFirst.indexOf(",,") + 2);
    Map<String, String> fields = fields(clientFirstBare);
    String user = fields.get("n");
    if (user == null || !users.containsKey(user)) {
      throw new MongoServerError(AUTHENTICATION_FAILED, "AuthenticationFailed", "Authentication failed.");
    }
    // A new random salt for each sign-in, where MongoDB keeps one stored salt per user.
    byte[] salt = new byte[16];
    random.nextBytes(salt);
    byte[] nonce = new byte[18];
    random.nextBytes(nonce);
    Conversation conversation = new Conversation();
    conversation.id = conversationIds.incrementAndGet();
    conversation.user = user;
    conversation.salt = salt;
    conversation.clientFirstBare = clientFirstBare;
    conversation.nonce = fields.get("r") + Base64.getEncoder().encodeToString(nonce);
    conversation.serverFirst = "r=" + conversation.nonce + ",s=" + Base64.getEncoder().encodeToString(salt)
        + ",i=" + ITERATIONS;
    conversations.put(channel, conversation);
    return reply(conversation.id, false, conversation.serverFirst);
  }

  private Document saslContinue(Channel channel, Document query) {
    Conversation conversation = conversations.get(channel);
    if (conversation == null) {
      throw new MongoServerError(AUTHENTICATION_FAILED, "AuthenticationFailed", "No SASL session");
    }
    if (conversation.verified) {
      conversations.remove(channel);
      return reply(conversation.id, true, "");
    }
    // client-final: "c=<channel binding>,r=<nonce>,p=<proof>"
    String clientFinal = text(query.get("payload"));
    Map<String, String> fields = fields(clientFinal);
    String withoutProof = clientFinal.substring(0, clientFinal.lastIndexOf(",p="));
    String authMessage = conversation.clientFirstBare + "," + conversation.serverFirst + "," + withoutProof;
    try {
      byte[] saltedPassword = saltedPassword(conversation.user, users.get(conversation.user), conversation.salt);
      byte[] clientKey = hmac(saltedPassword, "Client Key");
      byte[] storedKey = MessageDigest.getInstance("SHA-1").digest(clientKey);
      byte[] clientSignature = hmac(storedKey, authMessage);
      byte[] proof = Base64.getDecoder().decode(fields.get("p"));
      byte[] expected = new byte[clientKey.length];
      for (int i = 0; i < expected.length; i++) {
        expected[i] = (byte) (clientKey[i] ^ clientSignature[i]);
      }
      if (!conversation.nonce.equals(fields.get("r")) || !MessageDigest.isEqual(expected, proof)) {
        conversations.remove(channel);
        throw new MongoServerError(AUTHENTICATION_FAILED, "AuthenticationFailed", "Authentication failed.");
      }
      byte[] serverSignature = hmac(hmac(saltedPassword, "Server Key"), authMessage);
      conversation.verified = true;
      return reply(conversation.id, false, "v=" + Base64.getEncoder().encodeToString(serverSignature));
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  /** MongoDB's SCRAM-SHA-1 hashes hex(md5("user:mongo:password")), not the password itself. */
  private static byte[] saltedPassword(String user, String password, byte[] salt) throws GeneralSecurityException {
    byte[] md5 = MessageDigest.getInstance("MD5")
        .digest((user + ":mongo:" + password).getBytes(StandardCharsets.UTF_8));
    StringBuilder digest = new StringBuilder();
    for (byte b : md5) {
      digest.append(String.format("%02x", b));
    }
    PBEKeySpec spec = new PBEKeySpec(digest.toString().toCharArray(), salt, ITERATIONS, 160);
    return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
  }

  private static byte[] hmac(byte[] key, String text) throws GeneralSecurityException {
    Mac mac = Mac.getInstance("HmacSHA1");
    mac.init(new SecretKeySpec(key, "HmacSHA1"));
    return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
  }

  private static String text(Object payload) {
    byte[] data = payload instanceof BinData ? ((BinData) payload).getData() : (byte[]) payload;
    return new String(data, StandardCharsets.UTF_8);
  }

  private static Map<String, String> fields(String message) {
    Map<String, String> fields = new HashMap<>();
    for (String part : message.split(",")) {
      int eq = part.indexOf('=');
      if (eq > 0) {
        fields.put(part.substring(0, eq), part.substring(eq + 1));
      }
    }
    return fields;
  }

  private static Document reply(int conversationId, boolean done, String payload) {
    Document reply = new Document();
    reply.put("conversationId", conversationId);
    reply.put("done", done);
    reply.put("payload", new BinData(payload.getBytes(StandardCharsets.UTF_8)));
    reply.put("ok", 1.0);
    return reply;
  }

  private static final class Conversation {
    int id;
    String user;
    byte[] salt;
    String clientFirstBare;
    String nonce;
    String serverFirst;
    boolean verified;
  }
}
