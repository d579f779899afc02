/*
 * Builds strings by attaching caller values to fixed texts, which are fetched at call time by
 * passing a long key to StringDecryptor.decrypt. Every builder is static and keeps no state. A
 * prefix method puts one fixed text before its argument, and most join methods put a fixed text
 * before each argument. A concat method puts one fixed text before arguments joined with nothing
 * between them, and a default method returns a fixed text alone. A static initialiser calls the
 * decoder for a list of keys once, when the class is first used, before any builder runs; one
 * builder hashes its text through WorkerUtils.hashToHex, and the last two build keys from plain
 * literals.
 */
package com.valtevel.woworker.cache;

import com.valtevel.woworker.utils.WorkerUtils;

/**
 * The class has no fields, and callers never need an instance because every method is static. Each
 * call asks the decoder for its fixed texts again, so this class keeps nothing from one call to
 * the next.
 */
public class TextBuilder {

    // Descifra estas cadenas al cargar la clase
    static {
        // The keys are passed in a fixed order and no result is stored. None of the keys in this
        // block is used by the methods below.
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629766944024150L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629792713827926L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629827073566294L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629887203108438L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629938742715990L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629981692388950L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630033231996502L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630063296767574L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630132016244310L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630192145786454L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630235095459414L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630316699838038L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630351059576406L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630402599183958L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630484203562582L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630540038137430L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630608757614166L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630660297221718L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630690361992790L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630759081469526L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630819211011670L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630883635521110L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526630956649965142L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526631042549311062L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526631089793951318L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526631171398329942L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526631240117806678L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526631283067479638L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526631338902054486L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526631407621531222L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526631480635975254L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526631575125255766L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526631605190026838L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526631656729634390L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526631708269241942L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526631768398784086L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526631862888064598L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526631953082377814L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632000327018070L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632064751527510L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632107701200470L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632167830742614L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632210780415574L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632279499892310L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632348219369046L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632416938845782L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632459888518742L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632498543224406L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632541492897366L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632593032504918L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632631687210582L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632657457014358L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632700406687318L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632760536229462L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632816370804310L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632902270150230L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526632966694659670L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526633018234267222L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526633061183940182L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526633151378253398L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526633245867533910L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526633323176945238L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526633413371258454L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526633482090735190L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526633550810211926L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526633615234721366L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526633666774328918L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526633718313936470L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526633774148511318L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526633838573020758L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526633885817661014L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526633937357268566L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526634006076745302L);
        obfuscation.strings.decoder.StringDecryptor.decrypt(-6526634079091189334L);
    }

    /**
     * Two fixed texts are fetched on each call, one before prefix and one between prefix and
     * value, so the result has the form A + prefix + B + value. For prefix "id" and value "7" it
     * is A, then id, then B, then 7. Neither argument is checked: Java string concatenation writes
     * a null argument out as the four letters null.
     */
    public static String joinWithLabel(final String prefix, final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629556490626646L) + prefix + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526629633800037974L) + value;
    }

    /**
     * Uses the same layout as joinWithLabel but with its own two keys. Swapping first and second
     * swaps where they appear, but the fixed texts stay in place.
     */
    public static String joinWithTag(final String first, final String second) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626584373257814L) + first + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526626623027963478L) + second;
    }

    /**
     * Takes no input and returns only the decoded text for its key. Each call asks the decoder
     * again instead of reading a stored copy.
     */
    public static String defaultTextOne() {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526624754717189718L);
    }

    /**
     * Works like defaultTextOne but with a different key, so the two methods can return different
     * texts.
     */
    public static String defaultTextTwo() {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626356739991126L);
    }

    /**
     * Puts one fixed text in front of value and nothing after it. An empty value returns the fixed
     * text alone, and a null value gives the fixed text followed by null.
     */
    public static String prefixEntry(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526628538583377494L) + value;
    }

    /**
     * Has the same shape as prefixEntry with another key. The value is appended unchanged, with no
     * trimming or escaping.
     */
    public static String prefixFallback(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626313790318166L) + value;
    }

    /**
     * The result is A + left + B + right, evaluated left to right, so on every call the decoder is
     * asked for A before B.
     */
    public static String joinWithSeparator(final String left, final String right) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629676749710934L) + left + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526629758354089558L) + right;
    }

    /**
     * Takes no input and returns the decoded text for its own key.
     */
    public static String defaultTextThree() {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526624797666862678L);
    }

    /**
     * Takes no input and returns the decoded text for its own key, fetched fresh on each call.
     */
    public static String defaultTextFour() {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526628031777236566L);
    }

    /**
     * Puts a single fixed text before value. The value's content is not inspected.
     */
    public static String prefixJournal(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526624900746077782L) + value;
    }

    /**
     * The int is appended in decimal after head and tail, which are joined with no text between
     * them. For head "x", tail "y" and number -3, the part after the fixed text is xy-3. Because
     * nothing separates the arguments, ("ab", "c", 1) and ("a", "bc", 1) give the same result.
     */
    public static String joinWithNumber(final String head, final String tail, final int number) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526627142719006294L) + head + tail + number;
    }

    /**
     * Only one fixed text is used, and it goes before start. Start and end are joined directly, so
     * ("ab", "c") and ("a", "bc") both give the fixed text followed by abc.
     */
    public static String concatPair(final String start, final String end) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526627778374166102L) + start + end;
    }

    /**
     * The one fixed text goes first, and start and end follow with nothing between them, just as
     * in concatPair but with a different key.
     */
    public static String concatPairMiddle(final String start, final String end) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526628096201746006L) + start + end;
    }

    /**
     * Puts one fixed text before value, following the same pattern as the other prefix methods.
     */
    public static String prefixNote(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526627520676128342L) + value;
    }

    public static String prefixOption(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526628852115990102L) + value;
    }

    public static String prefixPath(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626696042407510L) + value;
    }

    public static String prefixQuery(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526627426186847830L) + value;
    }

    /**
     * Three fixed texts are fetched, one before each argument: A + alpha + B + beta + C + gamma.
     * With alpha "1", beta "2" and gamma "3", the digits appear in that order, each after its own
     * text.
     */
    public static String joinTripleLabel(final String alpha, final String beta, final String gamma) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626137696659030L) + alpha + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526626189236266582L) + beta + obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626197826201174L) + gamma;
    }

    public static String defaultTextFive() {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629011029780054L);
    }

    /**
     * Puts one fixed text before value. A null value appears as null.
     */
    public static String prefixTitle(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625111199475286L) + value;
    }

    /**
     * One leading fixed text is followed by origin and target, which touch each other directly.
     */
    public static String concatPairPlain(final String origin, final String target) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526627932992988758L) + origin + target;
    }

    /**
     * Major and minor are strings, so no numeric formatting or padding is applied. For major "1"
     * and minor "05", the values 1 and 05 appear around the middle text exactly as given.
     */
    public static String joinWithVersion(final String major, final String minor) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625987372803670L) + major + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526626051797313110L) + minor;
    }

    /**
     * Takes no input and returns the decoded text for its key.
     */
    public static String defaultTextSix() {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626867841099350L);
    }

    /**
     * The result is A + left + B + right, with two keys of its own.
     */
    public static String joinWithColumn(final String left, final String right) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625145559213654L) + left + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526625179918952022L) + right;
    }

    /**
     * Uses the same two-argument layout as the other joinWith methods: a fixed text before part1,
     * and another between part1 and part2.
     */
    public static String joinWithSlot(final String part1, final String part2) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625046774965846L) + part1 + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526625102609540694L) + part2;
    }

    public static String joinWithZone(final String text1, final String text2) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526627344582469206L) + text1 + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526627417596913238L) + text2;
    }

    public static String prefixAlpha(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625441911957078L) + value;
    }

    /**
     * The result is A + val1 + B + val2. An empty val1 leaves A and B next to each other.
     */
    public static String joinWithAnchor(final String val1, final String val2) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626927970641494L) + val1 + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526626988100183638L) + val2;
    }

    public static String prefixBeta(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629079749256790L) + value;
    }

    /**
     * The result is A + x + B + y, built from two fresh decoder calls on each invocation.
     */
    public static String joinWithBridge(final String x, final String y) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626996690118230L) + x + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526627086884431446L) + y;
    }

    public static String prefixCode(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629388986902102L) + value;
    }

    /**
     * The result is A + a1 + B + a2, and the arguments are not checked.
     */
    public static String joinWithCarrier(final String a1, final String a2) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526628362489718358L) + a1 + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526628418324293206L) + a2;
    }

    public static String prefixDetail(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629328857359958L) + value;
    }

    /**
     * The result is A + p1 + B + p2. The middle text is the only thing between p1 and p2.
     */
    public static String joinWithDelimiter(final String p1, final String p2) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526628766216644182L) + p1 + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526628843526055510L) + p2;
    }

    public static String prefixError(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629436231542358L) + value;
    }

    public static String prefixEvent(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629148468733526L) + value;
    }

    public static String prefixFile(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526624690292680278L) + value;
    }

    /**
     * One leading text is followed by l and r back to back, so ("l", "") and ("", "l") give the
     * same result.
     */
    public static String concatPairFinal(final String l, final String r) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526627095474366038L) + l + r;
    }

    /**
     * Three fixed texts are fetched, one before each of i1, i2 and i3, as in joinTripleLabel but
     * with separate keys.
     */
    public static String joinTripleGroup(final String i1, final String i2, final String i3) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626459819206230L) + i1 + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526626511358813782L) + i2 + obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626519948748374L) + i3;
    }

    public static String prefixGroup(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526627640935212630L) + value;
    }

    /**
     * The result is A + s1 + B + s2, with the two texts fetched in that order.
     */
    public static String joinWithHeader(final String s1, final String s2) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626206416135766L) + s1 + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526626305200383574L) + s2;
    }

    public static String prefixHost(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629642389972566L) + value;
    }

    public static String prefixItem(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629204303308374L) + value;
    }

    public static String prefixIndex(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626670272603734L) + value;
    }

    public static String prefixJob(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526624926515881558L) + value;
    }

    public static String defaultTextSeven() {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625772624438870L);
    }

    /**
     * The result is A + pre + B + post.
     */
    public static String joinWithKey(final String pre, final String post) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626060387247702L) + pre + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526626129106724438L) + post;
    }

    public static String prefixKey(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526628426914227798L) + value;
    }

    /**
     * The three arguments follow the single leading text with nothing between them. With k1 "a",
     * k2 "" and k3 "b" the tail is ab, the same as for k1 "a", k2 "b" and k3 "".
     */
    public static String concatTripleLine(final String k1, final String k2, final String k3) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526627864273512022L) + k1 + k2 + k3;
    }

    public static String prefixLink(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526624857796404822L) + value;
    }

    public static String prefixMessage(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629487771149910L) + value;
    }

    public static String prefixMode(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526629260137883222L) + value;
    }

    /**
     * Each of n1, n2 and n3 gets its own fixed text in front, giving the form A + n1 + B + n2 + C
     * + n3.
     */
    public static String joinTripleName(final String n1, final String n2, final String n3) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626738992080470L) + n1 + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526626799121622614L) + n2 + obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626807711557206L) + n3;
    }

    public static String prefixName(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526627572215735894L) + value;
    }

    /**
     * The result is A + top + B + bottom.
     */
    public static String joinWithOffset(final String top, final String bottom) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626528538682966L) + top + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526626575783323222L) + bottom;
    }

    /**
     * One leading text is followed by s and e joined directly.
     */
    public static String concatPairOffset(final String s, final String e) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526627705359722070L) + s + e;
    }

    /**
     * Takes no input and returns the decoded text for its key.
     */
    public static String defaultTextEight() {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526624978055489110L);
    }

    /**
     * Part1, part2 and part3 follow one leading text with nothing between them, so only their
     * combined characters show up in the result.
     */
    public static String concatTripleParts(final String part1, final String part2, final String part3) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526627975942661718L) + part1 + part2 + part3;
    }

    /**
     * The three parts are first laid out with a fixed text before each, as in the joinTriple
     * methods. Only that whole composed string is passed to WorkerUtils.hashToHex, and the method
     * returns that call's result, not the composed text. Changing any fixed text, the order of the
     * parts or the number of parts changes the string that gets hashed.
     */
    public static String transformTriple(final String part1, final String part2, final String part3) {
        return WorkerUtils.hashToHex(obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625669545223766L) + part1
                + obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625755444569686L) + part2 + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526625764034504278L) + part3);
    }

    /**
     * Builds A + r1 + B + r2 + C + r3 from three decoder calls, made in that order.
     */
    public static String joinTripleRoute(final String r1, final String r2, final String r3) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625188508886614L) + r1 + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526625252933396054L) + r2 + obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625261523330646L) + r3;
    }

    public static String prefixRoute(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526628332424947286L) + value;
    }

    /**
     * The result is A + a + B + b.
     */
    public static String joinWithRoot(final String a, final String b) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625523516335702L) + a + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526625570760975958L) + b;
    }

    public static String prefixSession(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526628164921222742L) + value;
    }

    /**
     * Three fixed texts are used, one before each of s1, s2 and s3.
     */
    public static String joinTripleSection(final String s1, final String s2, final String s3) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625579350910550L) + s1 + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526625652365354582L) + s2 + obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625660955289174L) + s3;
    }

    public static String prefixToken(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626816301491798L) + value;
    }

    public static String prefixTarget(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625270113265238L) + value;
    }

    public static String prefixUser(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526628237935666774L) + value;
    }

    /**
     * Each of u1, u2 and u3 gets its own fixed text in front, in argument order.
     */
    public static String joinTripleUnit(final String u1, final String u2, final String u3) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625368897513046L) + u1 + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526625424732087894L) + u2 + obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625433322022486L) + u3;
    }

    public static String prefixValue(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626631617898070L) + value;
    }

    public static String prefixVersion(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526626399689664086L) + value;
    }

    /**
     * The result is A + w1 + B + w2.
     */
    public static String joinWithWindow(final String w1, final String w2) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625841343915606L) + w1 + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526625914358359638L) + w2;
    }

    public static String prefixWarning(final String value) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526627224323384918L) + value;
    }

    /**
     * The result is A + x1 + B + x2.
     */
    public static String joinWithXref(final String x1, final String x2) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526625922948294230L) + x1 + obfuscation.strings.decoder.StringDecryptor
                .decrypt(-6526625978782869078L) + x2;
    }

    /**
     * After one leading text, the four arguments are joined with nothing between them. For "a",
     * "b", "c" and "d" the tail is abcd.
     */
    public static String concatFour(final String s1, final String s2, final String s3, final String s4) {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526627314517698134L) + s1 + s2 + s3 + s4;
    }

    /**
     * Takes no input and returns the decoded text for its key.
     */
    public static String defaultTextNine() {
        return obfuscation.strings.decoder.StringDecryptor.decrypt(-6526628487043769942L);
    }

    // Order chosen for the comments of a post (DetailPostFragment)
    public static String commentsOrderKey() {
        // Returns the same literal on every call and uses no decoder call. Even so, it still needs
        // the class to have initialised, so a failure in the static block makes this method fail
        // too.
        return "comments_order_desc";
    }

    // When an important post was read by a user (DetailPostFragment)
    public static String importantReadKey(final String postId, final String userId) {
        // The ids are joined after the literal with an underscore between them. For postId "p1"
        // and userId "u9" the key is important_read_p1_u9, and a null id appears as null.
        return "important_read_" + postId + "_" + userId;
    }
}
