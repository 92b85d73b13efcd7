/*
 * Rebuilds objects from a Parcel for one of twenty-four types, chosen by the kind fixed when the
 * creator is built. createFromParcel and newArray must map each kind to the same type, or arrays
 * from newArray could not hold the created objects. Kinds 1 to 3 decode the SafeParcelable layout:
 * a header giving the object's end position, then tagged fields read until that end, with unknown
 * tags skipped. The other kinds hand the parcel to a type's own constructor or read fields in a
 * fixed order, which must match the order the writer used. Any kind outside 0 to 22 falls through
 * to the progress record.
 */
package app.paywall3

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import extras.ExtraInfo
import feed.CounterRecord
import feed.FeedViewModel
import host.BookmarkRecord
import host.ChapterRecord
import host.HistoryRecord
import host.ImageRecord
import host.SearchRecord
import link.LinkInfo
import progress.ProgressRecord
import records.ArticleRecord
import records.CollectionEntry
import records.CollectionRecord
import records.DetailRecord
import records.ItemRecord
import records.LocaleRecord
import records.MediaRecord
import records.ReviewRecord
import records.SeriesRecord
import records.SourceParcelable
import records.TagRecord
import results.IntentResult
import results.ItemResult
import results.StringListResult
import settings.SettingsRecord
import utils.JsonUtils
import values.ValueRecord
import java.util.Locale

// One creator shared by several parcelable types; kind selects the type.
class ParcelableFactory(
    @JvmField val kind: Int
) : Parcelable.Creator<Any> {

    /**
     * Each branch reads the same bytes its writer wrote for that kind. A kind missing from this
     * table, such as a negative one, is decoded as a ProgressRecord rather than rejected.
     */
    override fun createFromParcel(source: Parcel): Any {
        return when (kind) {
            0 -> {
                // The int only moves the parcel past what was written for this kind. Its value is
                // discarded, and EmptyState itself is returned, so every kind-0 read yields the
                // same instance.
                source.readInt()
                EmptyState
            }
            1 -> editorResult(source)
            2 -> metadataResult(source)
            3 -> contentsResult(source)
            4 -> SourceParcelable(source)
            5 -> articleRecord(source)
            6 -> ItemRecord(source)
            7 -> ReviewRecord(source)
            8 -> MediaRecord(source)
            9 -> TagRecord(source)
            10 -> collectionRecord(source)
            11 -> DetailRecord(source)
            12 -> SeriesRecord(source)
            13 -> LocaleRecord(source)
            14 -> ChapterRecord(source)
            15 -> ImageRecord(source)
            16 -> bookmarkRecord(source)
            17 -> searchRecord(source)
            18 -> HistoryRecord(source)
            19 -> settingsRecord(source)
            20 -> counterRecord(source)
            21 -> feedViewModel(source)
            22 -> valueRecord(source)
            else -> progressRecord(source)
        }
    }

    /**
     * arrayOfNulls<T> builds an array whose runtime element type is T, so the cast keeps that
     * type. Storing an object of another type in the returned array would throw
     * ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (kind) {
            0 -> arrayOfNulls<EmptyState>(size)
            1 -> arrayOfNulls<IntentResult>(size)
            2 -> arrayOfNulls<StringListResult>(size)
            3 -> arrayOfNulls<ItemResult>(size)
            4 -> arrayOfNulls<SourceParcelable>(size)
            5 -> arrayOfNulls<ArticleRecord>(size)
            6 -> arrayOfNulls<ItemRecord>(size)
            7 -> arrayOfNulls<ReviewRecord>(size)
            8 -> arrayOfNulls<MediaRecord>(size)
            9 -> arrayOfNulls<TagRecord>(size)
            10 -> arrayOfNulls<CollectionRecord>(size)
            11 -> arrayOfNulls<DetailRecord>(size)
            12 -> arrayOfNulls<SeriesRecord>(size)
            13 -> arrayOfNulls<LocaleRecord>(size)
            14 -> arrayOfNulls<ChapterRecord>(size)
            15 -> arrayOfNulls<ImageRecord>(size)
            16 -> arrayOfNulls<BookmarkRecord>(size)
            17 -> arrayOfNulls<SearchRecord>(size)
            18 -> arrayOfNulls<HistoryRecord>(size)
            19 -> arrayOfNulls<SettingsRecord>(size)
            20 -> arrayOfNulls<CounterRecord>(size)
            21 -> arrayOfNulls<FeedViewModel>(size)
            22 -> arrayOfNulls<ValueRecord>(size)
            else -> arrayOfNulls<ProgressRecord>(size)
        } as Array<Any?>
    }

    /**
     * validateObjectHeader returns the absolute end position. Fields may come in any order: field
     * 1 is statusCode, 2 is resultCode and 3 is an Intent. A field that is absent keeps 0, 0 or
     * null.
     */
    private fun editorResult(source: Parcel): IntentResult {
        val end = SafeParcelReader.validateObjectHeader(source)
        var statusCode = 0
        var resultCode = 0
        var data: Intent? = null
        while (source.dataPosition() < end) {
            val header = source.readInt()
            // toChar keeps the low 16 bits of the header, which hold the field id. The
            // SafeParcelReader call given the full header works out the field's size from the rest
            // of it.
            when (header.toChar()) {
                '\u0001' -> statusCode = SafeParcelReader.readInt(source, header)
                '\u0002' -> resultCode = SafeParcelReader.readInt(source, header)
                '\u0003' -> data = SafeParcelReader.createParcelable(source, header, Intent.CREATOR) as Intent?
                else -> SafeParcelReader.skipUnknownField(source, header)
            }
        }
        // Throws if the reads did not end exactly at the declared end, so a malformed parcel fails
        // here instead of producing a result.
        SafeParcelReader.ensureAtEnd(source, end)
        return IntentResult(statusCode, resultCode, data)
    }

    private fun metadataResult(source: Parcel): StringListResult {
        val end = SafeParcelReader.validateObjectHeader(source)
        var items: MutableList<String>? = null
        var customDataElements: String? = null
        while (source.dataPosition() < end) {
            val header = source.readInt()
            when (header.toChar()) {
                '\u0001' -> {
                    // readSize returns the field's payload length in bytes and leaves the position
                    // at the start of the payload, which pos records.
                    val len = SafeParcelReader.readSize(source, header)
                    val pos = source.dataPosition()
                    // A zero-length field leaves items null. Otherwise the list is read and the
                    // position is forced to pos + len. For example, a field declaring 40 bytes
                    // always resumes 40 bytes after pos, whatever the list read consumed.
                    items = if (len != 0) {
                        val list = source.createStringArrayList()
                        source.setDataPosition(pos + len)
                        list
                    } else null
                }
                '\u0002' -> customDataElements = SafeParcelReader.createString(source, header)
                else -> SafeParcelReader.skipUnknownField(source, header)
            }
        }
        SafeParcelReader.ensureAtEnd(source, end)
        // The constructor takes customDataElements first and items second, the reverse of their
        // field numbers.
        return StringListResult(customDataElements, items)
    }

    /**
     * Field 1 is statusCode, 2 a LinkInfo and 3 an ExtraInfo, each nested parcelable built by its
     * own CREATOR. Absent fields stay 0 or null.
     */
    private fun contentsResult(source: Parcel): ItemResult {
        val end = SafeParcelReader.validateObjectHeader(source)
        var statusCode = 0
        var startDate: LinkInfo? = null
        var endDate: ExtraInfo? = null
        while (source.dataPosition() < end) {
            val header = source.readInt()
            when (header.toChar()) {
                '\u0001' -> statusCode = SafeParcelReader.readInt(source, header)
                '\u0002' -> startDate = SafeParcelReader.createParcelable(source, header, LinkInfo.CREATOR) as LinkInfo?
                '\u0003' -> endDate = SafeParcelReader.createParcelable(source, header, ExtraInfo.CREATOR) as ExtraInfo?
                else -> SafeParcelReader.skipUnknownField(source, header)
            }
        }
        SafeParcelReader.ensureAtEnd(source, end)
        return ItemResult(statusCode, startDate, endDate)
    }

    /**
     * ProgressRecord(source) reads first and consumes whatever it reads. The six fields below
     * follow it in exactly this order.
     */
    private fun progressRecord(source: Parcel): ProgressRecord {
        val record = ProgressRecord(source)
        record.name = source.readString()
        record.progress = source.readFloat()
        val playingInt = source.readInt()
        // Only 1 means playing; 0 or any other value gives false.
        record.playing = (playingInt == 1)
        record.assetsFolder = source.readString()
        record.repeatMode = source.readInt()
        record.repeatCount = source.readInt()
        return record
    }

    /**
     * Positional layout: title, summary and link as strings, then startTime and endTime as longs.
     */
    private fun articleRecord(source: Parcel): ArticleRecord {
        val record = ArticleRecord()
        record.title = source.readString();
        record.summary = source.readString();
        record.link = source.readString();
        record.startTime = source.readLong();
        record.endTime = source.readLong();
        return record;
    }

    private fun collectionRecord(source: Parcel): CollectionRecord {
        val record = CollectionRecord()
        // Placeholder, because the real index comes after the entries in the parcel.
        record.selectedIndex = -1
        // A null array becomes an empty one, so the record gets zero entries rather than null.
        val parcelables = source.readParcelableArray(CollectionEntry::class.java.classLoader)
            ?: arrayOfNulls<Parcelable>(0)
        val entries = ArrayList<CollectionEntry>()
        // Elements that are null or not a CollectionEntry are dropped, so entries may be shorter
        // than the parcel array. Each kept entry gets this record as its parent before the record
        // is complete.
        for (parcelable in parcelables) {
            val entry = parcelable as? CollectionEntry
            if (entry != null) {
                entry.parent = record
            }
            if (entry != null) {
                entries.add(entry)
            }
        }
        record.entries = entries.toTypedArray()
        record.selectedIndex = source.readInt()
        record.detail = source.readParcelable(DetailRecord::class.java.classLoader)
        // toMutableMap makes a new mutable map from the one read; a null result stays null.
        // Attributes are read before extras.
        record.attributes = JsonUtils.readHashMap(source)?.toMutableMap()
        record.extras = JsonUtils.readHashMap(source)?.toMutableMap()
        return record
    }

    /**
     * Positional layout: a name string followed by an int code.
     */
    private fun bookmarkRecord(source: Parcel): BookmarkRecord {
        val record = BookmarkRecord()
        record.name = source.readString()
        record.code = source.readInt()
        return record
    }

    /**
     * Empty title, tags and images are set first, then every field is overwritten from the parcel
     * in the written order: names, aliases, chapters, kind, title, tags, images, bookmarks.
     */
    private fun searchRecord(source: Parcel): SearchRecord {
        val record = SearchRecord()
        record.title = null;
        record.tags = ArrayList<String>();
        record.images = ArrayList<ImageRecord>()
        record.names = source.createStringArrayList();
        record.aliases = source.createStringArrayList();
        record.chapters = source.createTypedArray(ChapterRecord.CREATOR);
        record.kind = source.readInt();
        record.title = source.readString();
        record.tags = source.createStringArrayList();
        record.images = source.createTypedArrayList(ImageRecord.CREATOR);
        record.bookmarks = source.createTypedArrayList(BookmarkRecord.CREATOR);
        return record;
    }

    private fun settingsRecord(source: Parcel): SettingsRecord {
        val record = SettingsRecord()
        // Defaults set before the fields are read
        record.alpha = 0xFF
        record.maxLines = -2
        record.maxLength = -2
        record.minLines = -2
        record.visible = true
        // Every default set above is replaced by a read further down, so the parcel must supply
        // all of these fields in this order.
        record.version = source.readInt()
        // readSerializable gives null when null was written, and the nullable casts keep it. A
        // value of another type fails the cast with ClassCastException.
        record.textColor = source.readSerializable() as Int?
        record.backgroundColor = source.readSerializable() as Int?
        record.paddingStart = source.readSerializable() as Int?
        record.paddingTop = source.readSerializable() as Int?
        record.paddingEnd = source.readSerializable() as Int?
        record.paddingBottom = source.readSerializable() as Int?
        record.strokeWidth = source.readSerializable() as Int?
        record.alpha = source.readInt()
        record.label = source.readString()
        record.maxLines = source.readInt()
        record.maxLength = source.readInt()
        record.minLines = source.readInt()
        record.fontFamily = source.readString()
        record.fontName = source.readString()
        record.lineSpacing = source.readInt()
        // A second block of nullable serializable values, ending with visible, locale and
        // autoFocus. A null here replaces the earlier default, so visible can end up null.
        record.iconTint = source.readSerializable() as Int?
        record.shadowColor = source.readSerializable() as Int?
        record.shadowRadius = source.readSerializable() as Int?
        record.shadowDx = source.readSerializable() as Int?
        record.shadowDy = source.readSerializable() as Int?
        record.hintColor = source.readSerializable() as Int?
        record.cornerRadius = source.readSerializable() as Int?
        record.boxColor = source.readSerializable() as Int?
        record.boxWidth = source.readSerializable() as Int?
        record.boxAlpha = source.readSerializable() as Int?
        record.visible = source.readSerializable() as Boolean?
        record.locale = source.readSerializable() as Locale?
        record.autoFocus = source.readSerializable() as Boolean?
        return record
    }

    /**
     * Reads a single int as the count.
     */
    private fun counterRecord(source: Parcel): CounterRecord {
        val record = CounterRecord()
        record.count = source.readInt()
        return record
    }

    private fun feedViewModel(source: Parcel): FeedViewModel {
        val record = FeedViewModel(source)
        // Any non-zero byte counts as enabled. The byte follows whatever FeedViewModel(source)
        // consumed.
        record.enabled = source.readByte().toInt() != 0
        return record
    }

    private fun valueRecord(source: Parcel): ValueRecord {
        val record = ValueRecord(source)
        // readValue returns null for a written null, which stays null. A non-Int value throws
        // ClassCastException.
        record.value = source.readValue(ValueRecord::class.java.classLoader) as Int?
        return record
    }
}
