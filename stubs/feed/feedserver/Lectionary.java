// Data of the feed stand-in (stubs/feed): made-up gospel passages and index rows (see the class comment).
package feedserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Locale;
import java.util.Map;

/**
 * Data of the feed stand-in (stubs/feed), made up for it: five gospel passages with a short text in each
 * language the feeds serve, the passage of each date (they take turns day by day), an alternative passage on
 * some days, and the scripture index rows (SR_INDEX_EN) of the app's index server. Like the feeds it stands
 * for, it has published readings only up to {@link #HORIZON} days after today: a later date has none.
 * Language keys: en es fr it pt de nl pl ca.
 */
public final class Lectionary {

    /** Days after today up to which readings are published. */
    public static final int HORIZON = 8;

    private static final Map<String, String[]> BOOKS = Map.of(
            "en", new String[] {"Matthew", "Mark", "Luke", "John"},
            "es", new String[] {"Mateo", "Marcos", "Lucas", "Juan"},
            "fr", new String[] {"Matthieu", "Marc", "Luc", "Jean"},
            "it", new String[] {"Matteo", "Marco", "Luca", "Giovanni"},
            "pt", new String[] {"Mateus", "Marcos", "Lucas", "João"},
            "de", new String[] {"Matthäus", "Markus", "Lukas", "Johannes"},
            "nl", new String[] {"Matteüs", "Marcus", "Lucas", "Johannes"},
            "pl", new String[] {"Mateusza", "Marka", "Łukasza", "Jana"},
            "ca", new String[] {"Mateu", "Marc", "Lluc", "Joan"});

    /** The short abbreviations evangeli.net writes for the four books. */
    static final String[] ABBREVIATIONS = {"Mt", "Mc", "Lc", "Jn"};

    private static final Map<String, String> OPENINGS = Map.of(
            "en", "At that time, Jesus spoke to his disciples.",
            "es", "En aquel tiempo, Jesús habló a sus discípulos.",
            "fr", "En ce temps-là, Jésus parlait à ses disciples.",
            "it", "In quel tempo, Gesù parlò ai suoi discepoli.",
            "pt", "Naquele tempo, Jesus falou aos seus discípulos.",
            "de", "In jener Zeit sprach Jesus zu seinen Jüngern.",
            "nl", "In die tijd sprak Jezus tot zijn leerlingen.",
            "pl", "Wtedy Jezus przemówił do swoich uczniów.",
            "ca", "En aquell temps, Jesús parlà als seus deixebles.");

    /** A gospel passage: book (0 Matthew, 1 Mark, 2 Luke, 3 John), chapter, first and last verse, key verse. */
    public static final class Reading {
        public final int book;
        public final int chapter;
        public final int from;
        public final int to;
        private final Map<String, String> verse;

        Reading(int book, int chapter, int from, int to, Map<String, String> verse) {
            this.book = book;
            this.chapter = chapter;
            this.from = from;
            this.to = to;
            this.verse = verse;
        }

        /** The book's name in the given language. */
        public String book(String lang) {
            return BOOKS.get(lang)[book];
        }

        /** The text's paragraphs in the given language: the opening and the passage's key verse. */
        public String[] paragraphs(String lang) {
            return new String[] {OPENINGS.get(lang), verse.get(lang)};
        }
    }

    private static final Reading MATTHEW_5 = new Reading(0, 5, 1, 12, Map.of(
            "en", "Blessed are the clean of heart, for they will see God.",
            "es", "Dichosos los limpios de corazón, porque ellos verán a Dios.",
            "fr", "Heureux les cœurs purs, car ils verront Dieu.",
            "it", "Beati i puri di cuore, perché vedranno Dio.",
            "pt", "Felizes os puros de coração, porque verão a Deus.",
            "de", "Selig, die ein reines Herz haben; denn sie werden Gott schauen.",
            "nl", "Zalig de zuiveren van hart, want zij zullen God zien.",
            "pl", "Błogosławieni czystego serca, albowiem oni Boga oglądać będą.",
            "ca", "Feliços els nets de cor, perquè veuran Déu."));

    private static final Reading[] READINGS = {
        MATTHEW_5,
        new Reading(1, 1, 14, 20, Map.of(
                "en", "Come after me, and I will make you fishers of men.",
                "es", "Venid en pos de mí y os haré pescadores de hombres.",
                "fr", "Venez à ma suite, je vous ferai pêcheurs d'hommes.",
                "it", "Venite dietro a me, vi farò diventare pescatori di uomini.",
                "pt", "Vinde após mim, e eu farei de vós pescadores de homens.",
                "de", "Kommt her, mir nach! Ich werde euch zu Menschenfischern machen.",
                "nl", "Kom, volg Mij, en Ik zal van jullie vissers van mensen maken.",
                "pl", "Pójdźcie za Mną, a sprawię, że się staniecie rybakami ludzi.",
                "ca", "Veniu amb mi i us faré pescadors d'homes.")),
        new Reading(2, 4, 14, 21, Map.of(
                "en", "The Spirit of the Lord is upon me.",
                "es", "El Espíritu del Señor está sobre mí.",
                "fr", "L'Esprit du Seigneur est sur moi.",
                "it", "Lo Spirito del Signore è sopra di me.",
                "pt", "O Espírito do Senhor está sobre mim.",
                "de", "Der Geist des Herrn ruht auf mir.",
                "nl", "De Geest van de Heer rust op Mij.",
                "pl", "Duch Pański spoczywa na Mnie.",
                "ca", "L'Esperit del Senyor és sobre meu.")),
        new Reading(3, 3, 16, 21, Map.of(
                "en", "God so loved the world that he gave his only Son.",
                "es", "Tanto amó Dios al mundo, que entregó a su Hijo único.",
                "fr", "Dieu a tellement aimé le monde qu'il a donné son Fils unique.",
                "it", "Dio ha tanto amato il mondo da dare il Figlio unigenito.",
                "pt", "Deus amou tanto o mundo, que deu o seu Filho único.",
                "de", "Gott hat die Welt so sehr geliebt, dass er seinen einzigen Sohn hingab.",
                "nl", "God had de wereld zo lief dat Hij zijn enige Zoon gegeven heeft.",
                "pl", "Tak Bóg umiłował świat, że Syna swego Jednorodzonego dał.",
                "ca", "Déu estimava tant el món que donà el seu Fill únic.")),
        new Reading(3, 20, 1, 9, Map.of(
                "en", "He saw and believed.",
                "es", "Vio y creyó.",
                "fr", "Il vit, et il crut.",
                "it", "Vide e credette.",
                "pt", "Viu e acreditou.",
                "de", "Er sah und glaubte.",
                "nl", "Hij zag en geloofde.",
                "pl", "Ujrzał i uwierzył.",
                "ca", "Veié i cregué.")),
    };

    /** The celebration that may replace the day on days of Mark's passage, and its passage. */
    public static final String ALTERNATIVE_DAY = "All Saints";

    /** SR_INDEX_EN rows: ID, SR_ID, SR_ID_DESC, Chapter, Verse, Book_ID, Point. */
    public static final String[][] INDEX = {
        {"1", "MT", "Matthew 5", "5", "3", "1", "1"},
        {"2", "MT", "Matthew 5", "5", "8", "2", "2"},
        {"3", "JN", "John 3", "3", "16", "1", "2"},
        {"4", "JN", "John 3", "3", "18", "2", "1"},
        {"5", "LK", "Luke 4", "4", "18", "2", "2"},
    };

    private Lectionary() {
    }

    /** The passage of a date, or null for a date after the horizon. */
    public static Reading reading(LocalDate date) {
        if (date.isAfter(LocalDate.now().plusDays(HORIZON))) {
            return null;
        }
        return READINGS[(int) Math.floorMod(date.toEpochDay(), (long) READINGS.length)];
    }

    /** The alternative passage of a date (Matthew's, for All Saints, on days of Mark's), or null. */
    public static Reading alternative(LocalDate date) {
        Reading reading = reading(date);
        return reading != null && reading.book == 1 ? MATTHEW_5 : null;
    }

    /** The day's name in the given language: its full date, capitalized. */
    public static String day(LocalDate date, String lang) {
        String day = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).withLocale(Locale.forLanguageTag(lang)));
        return day.substring(0, 1).toUpperCase(Locale.ROOT) + day.substring(1);
    }
}
