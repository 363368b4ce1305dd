package utils;

/**
 * Text rules of a post. In the editor a mention is typed as {@code @UID} (the @user picker puts
 * it in that way); in the posted text it is written as {@code <m uid="UID">@UID</m>}, which the
 * microblog server reads to list the post for the mentioned user.
 */
public final class ContentUtils {
    private ContentUtils() {
    }

    /** The text cut to at most the limit (in characters, a surrogate pair kept whole). */
    public static String processLongTweet(String content, int limit) {
        if (content == null || content.length() <= limit) {
            return content;
        }
        int end = Character.isHighSurrogate(content.charAt(limit - 1)) ? limit - 1 : limit;
        return content.substring(0, end);
    }

    /** Writes every typed mention in its posted form. */
    public static String replaceAllInputAt(String content) {
        if (content == null) {
            return null;
        }
        return content.replaceAll("(?<![\\w\">])@(\\d+)", "<m uid=\"$1\">@$1</m>");
    }
}
