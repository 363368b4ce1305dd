package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogObjectCount;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the microblog SDK's service and its server (the maker's, not served). It keeps the
 * posts in memory, as the server would: a post gets an id and a time, and every user mentioned
 * in its article ({@code <m uid="ID">}) gets an "@" record, so that user's "@me" list shows it.
 * Posts are stored and handed out as serialized copies, like data that went over the wire.
 * No follow relation is kept here: nothing in this build follows a user.
 */
public final class MicroblogService {
    private static final MicroblogService INSTANCE = new MicroblogService();
    private static final Pattern MENTION = Pattern.compile("<m uid=\"(\\d+)\">");

    private final List<byte[]> posts = new ArrayList<>();
    /** "@" records: {record id, mentioned uid, index of the post in posts}. */
    private final List<long[]> atRecords = new ArrayList<>();
    private long lastId;

    public static MicroblogService getInstance() {
        return INSTANCE;
    }

    /** Publishes a post; answers the stored post with its id. */
    public synchronized MicroblogInfo createMicroblog(MicroblogInfo info) throws DaoException {
        if (info.getArticle() == null || info.getArticle().trim().isEmpty()) {
            throw new DaoException(400, "WEIBO/ARTICLE_REQUIRED");
        }
        MicroblogInfo stored = copy(info);
        stored.setId(++lastId);
        stored.setCreateAt(System.currentTimeMillis());
        posts.add(write(stored));
        Matcher m = MENTION.matcher(stored.getArticle());
        List<Long> mentioned = new ArrayList<>();
        while (m.find()) {
            long uid = Long.parseLong(m.group(1));
            if (!mentioned.contains(uid)) {
                mentioned.add(uid);
                atRecords.add(new long[]{stored.getId(), uid, posts.size() - 1});
            }
        }
        return stored;
    }

    /** The posts that mention the user, newest first, whose "@" record id is below maxId. */
    public synchronized List<MicroblogInfo> getAtMeMicroblogs(long uid, long maxId, int count) throws DaoException {
        List<MicroblogInfo> result = new ArrayList<>();
        List<long[]> records = new ArrayList<>(atRecords);
        Collections.reverse(records);
        for (long[] r : records) {
            if (r[1] == uid && r[0] < maxId && result.size() < count) {
                MicroblogInfo info = read(posts.get((int) r[2]));
                info.setIrtId(r[0]);
                result.add(info);
            }
        }
        return result;
    }

    /** The current counters of the posts, by id; a post that is gone is left out. */
    public synchronized Map<Long, MicroblogObjectCount> getObjectCounts(List<Long> ids) throws DaoException {
        Map<Long, MicroblogObjectCount> counts = new HashMap<>();
        for (byte[] post : posts) {
            MicroblogInfo info = read(post);
            if (ids.contains(info.getId())) {
                counts.put(info.getId(), info.getObjectCount());
            }
        }
        return counts;
    }

    /** Of the given users, those that the user follows. */
    public List<Long> getFollowedUids(long uid, List<Long> uids) throws DaoException {
        return new ArrayList<>();
    }

    private static MicroblogInfo copy(MicroblogInfo info) throws DaoException {
        return read(write(info));
    }

    private static byte[] write(MicroblogInfo info) throws DaoException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(info);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new DaoException(400, "WEIBO/INVALID_POST " + e.getMessage());
        }
    }

    private static MicroblogInfo read(byte[] data) throws DaoException {
        try {
            return (MicroblogInfo) new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new DaoException(500, "WEIBO/STORE " + e.getMessage());
        }
    }
}
