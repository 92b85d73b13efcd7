#!/usr/bin/env python3
"""The build's Android step, run by Maven (antrun) before compiling.

1. Unpacks the classes of every AAR in target/aar (classes.jar and libs/*.jar) into target/classes.
2. Copies the libraries' res into target/lib-res, with the edits that Debian's aapt 1 needs
   (Material's <macro> expanded, no -v30+ folders, ids declared as items, no lStar, ...).
3. Runs aapt on src/main/AndroidManifest.xml, src/main/res and the libraries' res against
   /usr/share/android-framework-res/framework-res.apk: the resource package that Robolectric reads
   (target/resources.ap_) and R for com.callevel.caldaza. aapt 1 makes attr type 1, while the code's
   attr ids are 0x7f04....: where res/values/public*.xml give attrs another type, the two types
   trade places in the package and R after aapt (see move_attr_type).
4. Writes R for each library package as subclasses of the app's R classes, so the ids agree.
5. Writes com/android/tools/test_config.properties for Robolectric.

Usage: resources.py <project dir> <target dir>
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.callevel.caldaza"

root, target = sys.argv[1], sys.argv[2]
aar_dir = os.path.join(target, "aar")
classes_dir = os.path.join(target, "classes")
lib_res_dir = os.path.join(target, "lib-res")
gen_dir = os.path.join(target, "generated-sources", "r")
manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(root, "src", "main", "res")
apk = os.path.join(target, "resources.ap_")


def stood_in(member):
    """A library class that stubs/ stands in for (same name) is left to the stand-in."""
    base = os.path.join(root, "stubs", member[:-len(".class")])
    return os.path.exists(base + ".java") or os.path.exists(base + ".kt")


def unpack_aars():
    """Classes into target/classes; res into target/lib-res/<aar>/res. Returns {aar: package}."""
    packages = {}
    stamp = os.path.join(lib_res_dir, ".done")
    names = sorted(n for n in os.listdir(aar_dir) if n.endswith(".aar"))
    fresh = not os.path.exists(stamp) or open(stamp).read() != "\n".join(names)
    if fresh:
        shutil.rmtree(lib_res_dir, ignore_errors=True)
    for name in names:
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            text = aar.read("AndroidManifest.xml").decode("utf-8")
            packages[name] = re.search(r'package="([^"]+)"', text).group(1)
            if not fresh:
                continue
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with zipfile.ZipFile(aar.open(entry)) as jar:
                        for member in jar.namelist():
                            # Kotlin finds top-level functions through META-INF/*.kotlin_module.
                            if member.endswith(".kotlin_module") or (
                                    member.endswith(".class") and not member.startswith("META-INF/")
                                    and not stood_in(member)):
                                jar.extract(member, classes_dir)
                elif entry.startswith("res/") and not entry.endswith("/"):
                    folder = entry.split("/")[1]
                    version = re.search(r"-v(\d+)$", folder)
                    if version and int(version.group(1)) >= 30:
                        continue  # names framework resources that API 29's framework-res lacks
                    aar.extract(entry, os.path.join(lib_res_dir, name))
    if fresh:
        fix_library_res()
        write(stamp, "\n".join(names))
    return packages


def fix_library_res():
    files = []
    for dirpath, _, names in os.walk(lib_res_dir):
        files += [os.path.join(dirpath, n) for n in names if n.endswith(".xml")]
    texts = {f: open(f, encoding="utf-8").read() for f in files}
    macros = {}
    for text in texts.values():
        for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
            macros[m.group(1)] = m.group(2).strip()
    macro_ref = re.compile(r"@macro/([A-Za-z0-9_.]+)")
    for f, text in texts.items():
        text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
        while macro_ref.search(text):
            text = macro_ref.sub(lambda m: macros[m.group(1)], text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
        text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
        text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
        text = re.sub(r"@id/", "@+id/", text)
        text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                      r'<item format="fraction" name="\1" type="dimen">\2</item>', text)
        with open(f, "w", encoding="utf-8") as out:
            out.write(text)


def app_res_for_aapt():
    """src/main/res, with public attr ids put in type 1 for aapt. Returns (res dir, {type: type})."""
    values = os.path.join(app_res, "values")
    publics = [n for n in sorted(os.listdir(values)) if n.startswith("public")] if os.path.isdir(values) else []
    types = set()
    for name in publics:
        types |= set(re.findall(r'type="attr"[^>]*id="0x7f([0-9a-f]{2})', open(os.path.join(values, name)).read()))
    if not types or types == {"01"}:
        return app_res, {}
    attr_type = int(types.pop(), 16)
    res = os.path.join(target, "app-res")
    shutil.rmtree(res, ignore_errors=True)
    shutil.copytree(app_res, res)
    for name in publics:
        text = open(os.path.join(values, name)).read()
        text = re.sub(r'(type="attr"[^>]*id="0x7f)%02x' % attr_type, r"\g<1>01", text)
        write(os.path.join(res, "values", name), text)
    return res, {1: attr_type, attr_type: 1}


def remap(value, swap):
    if value >> 24 == 0x7f and (value >> 16) & 0xff in swap:
        return (value & 0xff00ffff) | (swap[(value >> 16) & 0xff] << 16)
    return value


def remap_value(data, at, swap):
    """A Res_value at `at`: references and attribute references are remapped."""
    if data[at + 3] in (0x01, 0x02, 0x07, 0x08):
        remap_word(data, at + 4, swap)


def remap_word(data, at, swap):
    struct.pack_into("<I", data, at, remap(struct.unpack_from("<I", data, at)[0], swap))


def chunks(data, start, end):
    while start < end:
        kind, header, size = struct.unpack_from("<HHI", data, start)
        yield start, kind, header, size
        start += size


def move_attr_type_in_table(data, swap):
    table_header = struct.unpack_from("<H", data, 2)[0]
    for package, kind, header, size in chunks(data, table_header, len(data)):
        if kind != 0x0200:
            continue
        type_strings = package + struct.unpack_from("<I", data, package + 268)[0]
        count, _, flags = struct.unpack_from("<III", data, type_strings + 8)
        struct.pack_into("<I", data, type_strings + 16, flags & ~1)
        offsets = type_strings + struct.unpack_from("<H", data, type_strings + 2)[0]
        old = struct.unpack_from("<%dI" % count, data, offsets)
        for a, b in swap.items():
            struct.pack_into("<I", data, offsets + 4 * (b - 1), old[a - 1])
        for chunk, kind, header, size in chunks(data, package + header, package + size):
            if kind == 0x0202:
                data[chunk + 8] = swap.get(data[chunk + 8], data[chunk + 8])
            elif kind == 0x0201:
                data[chunk + 8] = swap.get(data[chunk + 8], data[chunk + 8])
                entries, entries_start = struct.unpack_from("<II", data, chunk + 12)
                for i in range(entries):
                    offset = struct.unpack_from("<I", data, chunk + header + 4 * i)[0]
                    if offset == 0xffffffff:
                        continue
                    entry = chunk + entries_start + offset
                    entry_size, entry_flags = struct.unpack_from("<HH", data, entry)
                    if entry_flags & 1:
                        remap_word(data, entry + 8, swap)
                        for m in range(struct.unpack_from("<I", data, entry + 12)[0]):
                            remap_word(data, entry + entry_size + 12 * m, swap)
                            remap_value(data, entry + entry_size + 12 * m + 4, swap)
                    else:
                        remap_value(data, entry + entry_size, swap)


def move_attr_type_in_xml(data, swap):
    for chunk, kind, header, size in chunks(data, 8, len(data)):
        if kind == 0x0180:
            for at in range(chunk + header, chunk + size, 4):
                remap_word(data, at, swap)
        elif kind == 0x0102:
            start, attr_size, count = struct.unpack_from("<HHH", data, chunk + header + 8)
            for i in range(count):
                remap_value(data, chunk + header + start + attr_size * i + 12, swap)
        elif kind == 0x0104:
            remap_value(data, chunk + header + 4, swap)


def move_attr_type(swap):
    """Trades the places of two resource types in the package aapt wrote."""
    moved = apk + ".moved"
    with zipfile.ZipFile(apk) as src, zipfile.ZipFile(moved, "w") as out:
        for info in src.infolist():
            data = bytearray(src.read(info))
            if info.filename == "resources.arsc":
                move_attr_type_in_table(data, swap)
            elif info.filename.endswith(".xml") and data[:2] == b"\x03\x00":
                move_attr_type_in_xml(data, swap)
            out.writestr(info, bytes(data))
    os.replace(moved, apk)


def run_aapt(packages):
    tmp = os.path.join(target, "aapt-r")
    shutil.rmtree(tmp, ignore_errors=True)
    os.makedirs(tmp)
    res, swap = app_res_for_aapt()
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
               "-I", FRAMEWORK, "-J", tmp, "-F", apk, "-S", res]
    for name in sorted(packages):
        res = os.path.join(lib_res_dir, name, "res")
        if os.path.isdir(res):
            command += ["-S", res]
    subprocess.run(command, check=True)
    path = APP_PACKAGE.replace(".", "/") + "/R.java"
    text = open(os.path.join(tmp, path), encoding="utf-8").read()
    if swap:
        move_attr_type(swap)
        text = re.sub(r"0x7f[0-9a-f]{6}", lambda m: "0x%08x" % remap(int(m.group(0), 16), swap), text)
    # The library R classes below extend these, so they may not be final.
    text = text.replace("public static final class", "public static class")
    # androidx.core reads ColorStateListItem_android_lStar, which API 29's framework lacks.
    lstar = re.search(r"public static final int ColorStateListItem_lStar = (\d+);", text)
    if lstar:
        text = text.replace(lstar.group(0), lstar.group(0) +
                            "\n        public static final int ColorStateListItem_android_lStar = %s;" % lstar.group(1))
    shutil.rmtree(gen_dir, ignore_errors=True)
    write(os.path.join(gen_dir, path), text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    for package in sorted(set(packages.values()) - {APP_PACKAGE}):
        body = "".join("    public static final class %s extends %s.R.%s {}\n" % (k, APP_PACKAGE, k) for k in kinds)
        write(os.path.join(gen_dir, package.replace(".", "/"), "R.java"),
              "package %s;\n\npublic final class R {\n%s}\n" % (package, body))


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as out:
        out.write(text)


packages = unpack_aars()
run_aapt(packages)
write(os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties"),
      "android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
      % (manifest, apk, APP_PACKAGE))
