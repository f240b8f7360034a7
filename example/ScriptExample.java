/*
 * Command-line driver with two arguments. When the first argument is "encode", it prints the
 * Base64Encoder output for the UTF-8 bytes of the second argument. Otherwise the second argument
 * is a file path: the file is read as UTF-8 and parsed as an AdvertEntry for "advert" or as a
 * ConfigEntry for anything else, and the parsed values are printed one line per entry or channel.
 */
import com.android.sns.sdk.encrypt.Base64Encoder;
import com.android.sns.sdk.entry.AdvertEntry;
import com.android.sns.sdk.entry.ChannelEntry;
import com.android.sns.sdk.entry.ConfigEntry;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 示例：advert FILE | config FILE | encode TEXT
 */
public class ScriptExample {

	public static void main(String[] args) throws Exception {
		// Exactly two arguments are required, and any other count exits with status 2 before
		// anything is read.
		if (args.length != 2) {
			System.err.println("usage: advert FILE | config FILE | encode TEXT");
			System.exit(2);
		}
		// This is checked before any file access because for "encode" the second argument is
		// literal text, not a path.
		if (args[0].equals("encode")) {
			System.out.println(Base64Encoder.encode(args[1].getBytes(StandardCharsets.UTF_8)));
			return;
		}
		// A missing or unreadable file is not caught here, so the exception ends main.
		String source = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
		if (args[0].equals("advert")) {
			AdvertEntry advert = new AdvertEntry(source);
			System.out.println("id=" + advert.getID() + " ad=" + advert.isAdEnable()
					+ " callback=" + advert.callbackInfo());
			// AdvertEntry yields a null list, not an empty one, when IDS is missing or empty, so
			// the loop needs this guard.
			if (advert.getChannelList() != null) {
				for (ChannelEntry channel : advert.getChannelList()) {
					System.out.println("channel " + channel.getChannelPosID() + " oldAp=" + channel.getChannelOldAp()
							+ " newAp=" + channel.getChannelNewAp() + " useForm=" + channel.getChannelUseForm()
							+ " ecpmBottom=" + channel.getEcpmBottom() + " ecpmHigh=" + channel.getEcpmHigh());
				}
			}
		} else {
			// Every first word other than "encode" and "advert" reaches this branch, so a mistyped
			// word is parsed as a config script.
			ConfigEntry config = new ConfigEntry(source);
			System.out.println("firstDelay=" + config.getFirstDelay()
					+ " blockRequestInterval=" + config.getBlockRequestInterval()
					+ " globalAd=" + config.isGlobalAdEnable() + " thirdLogin=" + config.getUseThirdLogin()
					+ " fullStarComment=" + config.toastCommentWithoutLogin()
					+ " slowOut=" + config.isSlowOutEnable() + " protoVer=" + config.getLastProtoVer()
					+ " privacyVer=" + config.getLastPrivacyVer());
		}
	}
}
