#!/usr/bin/env python3
"""The Android build step that Maven lacks, run by pom.xml in generate-sources.

1. Puts each AAR's classes on the class paths (main AARs into target/classes, test-only ones
   into target/test-classes).
2. Links src/main/res with every AAR's res by Debian's aapt against API 29's framework-res.apk,
   after the fixes aapt 1 needs, into target/resources.ap_.
3. Writes com.crowvpn.app.R (from aapt) and one R class per AAR package (from its R.txt with the
   linked table's ids) under target/generated-sources/r.
4. Writes Robolectric's test_config.properties, pointing at the linked table, manifest and assets.
Usage: android_build.py TARGET_DIR
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.crowvpn.app"
target = os.path.abspath(sys.argv[1])
root = os.getcwd()


def read_list(name):
    with open(os.path.join(target, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


main_aars = read_list("aars.txt")
test_aars = [a for a in read_list("test-aars.txt") if a not in main_aars]


def extract_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                    for entry in jar.namelist():
                        if not entry.startswith("META-INF/") or entry.startswith("META-INF/services/") \
                                or entry.endswith(".kotlin_module"):
                            jar.extract(entry, dest)


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r" android:attr/([A-Za-z0-9_]+):", out))


def drop_unknown_framework_attrs(text, known):
    def unknown(name):
        return name not in known
    # Style items and styleable entries naming a framework attr that API 29 lacks.
    text = re.sub(r'\s*<item name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>',
                  lambda m: "" if unknown(m.group(1)) else m.group(0), text)
    text = re.sub(r'\s*<attr name="android:([A-Za-z0-9_]+)"[^>]*/>',
                  lambda m: "" if unknown(m.group(1)) else m.group(0), text)
    # XML attributes (layouts, drawables, colour lists) using such an attr.
    text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"',
                  lambda m: "" if unknown(m.group(1)) else m.group(0), text)
    return text


def fix_res(res_dir, known):
    for sub in list(os.listdir(res_dir)):
        m = re.search(r"-v(\d+)$", sub)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res_dir, sub))
    macros = {}
    files = []
    for dirpath, _, names in os.walk(res_dir):
        for n in names:
            if n.endswith(".xml"):
                files.append(os.path.join(dirpath, n))
    for path in files:
        with open(path, encoding="utf-8") as f:
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()):
                macros[name] = value.strip()
    for path in files:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        orig = text
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
        text = re.sub(r"<id name=", '<item type="id" name=', text)
        text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>',
                      r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        # A framework attr declared again with a format inside a declare-styleable.
        text = re.sub(r'<attr (?:format="[^"]*" )?name="(android:[A-Za-z0-9_]+)"(?: format="[^"]*")?\s*/>',
                      r'<attr name="\1"/>', text)
        text = re.sub(r"@android:color/system_[A-Za-z0-9_]+", "#FF808080", text)
        text = drop_unknown_framework_attrs(text, known)
        if os.sep + "layout" in path:
            text = text.replace('"@id/', '"@+id/')
        if text != orig:
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)


def parse_symbols(path):
    """R.txt lines: 'int type name value', and 'int[] styleable name { ids }' followed by its
    children 'int styleable name_child index'."""
    values, arrays, current = {}, {}, None
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) < 4:
                continue
            kind, rtype, name, value = parts
            if kind == "int[]":
                current = name
                arrays[name] = ([int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", value)], [])
            elif rtype == "styleable":
                arrays[current][1].append((name, int(value.strip(), 0)))
            else:
                values[(rtype, name)] = int(value.strip(), 0)
    return values, arrays


def write_r(package, values, arrays, merged_values, path):
    """An R class for one package: ids from the linked table, styleables sorted by id. A framework
    attr that aapt dropped for API 29 keeps its real id from the library's R.txt."""
    out = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted({t for t, _ in values}):
        out.append("  public static final class %s {" % rtype)
        for (t, name), value in sorted(values.items()):
            if t == rtype:
                out.append("    public static final int %s = 0x%08x;" % (name, merged_values.get((t, name), value)))
        out.append("  }")
    if arrays:
        out.append("  public static final class styleable {")
        for sname, (ids, children) in sorted(arrays.items()):
            child_at = {index: child for child, index in children}
            # A library's R.txt gives its own attrs as 0x0, so each one is found by the name its
            # child entry carries (Styleable_attr).
            entries = sorted(
                (attr_id if attr_id >> 24 == 0x01 or index not in child_at
                 else merged_values.get(("attr", child_at[index][len(sname) + 1:]), attr_id),
                 child_at.get(index)) for index, attr_id in enumerate(ids))
            out.append("    public static final int[] %s = { %s };" % (
                sname, ", ".join("0x%08x" % e[0] for e in entries)))
            for i, (_, child) in enumerate(entries):
                if child:
                    out.append("    public static final int %s = %d;" % (child, i))
        out.append("  }")
    out.append("}")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("\n".join(out) + "\n")


def main():
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    stamp = os.path.join(target, "aar-classes.stamp")
    key = "\n".join(main_aars + ["--"] + test_aars + ["kotlin_module"])
    if not os.path.exists(stamp) or open(stamp).read() != key:
        for aar in main_aars:
            extract_classes(aar, classes)
        for aar in test_aars:
            extract_classes(aar, test_classes)
        with open(stamp, "w") as f:
            f.write(key)

    known = framework_attrs()
    work = os.path.join(target, "aar-res")
    shutil.rmtree(work, ignore_errors=True)
    libraries = []
    for index, aar in enumerate(main_aars + test_aars):
        dest = os.path.join(work, "%03d" % index)
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            for n in res + (["R.txt"] if "R.txt" in names else []):
                z.extract(n, dest)
        if res:
            fix_res(os.path.join(dest, "res"), known)
        libraries.append((package, dest, bool(res)))

    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src/main/AndroidManifest.xml"),
           "-I", FRAMEWORK, "-F", os.path.join(target, "resources.ap_"),
           "-J", gen, "--output-text-symbols", target, "-S", os.path.join(root, "src/main/res")]
    assets = os.path.join(root, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for _, dest, has_res in libraries:
        if has_res:
            cmd += ["-S", os.path.join(dest, "res")]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit(result.returncode)

    app_r = os.path.join(gen, *APP_PACKAGE.split("."))
    os.makedirs(app_r)
    os.replace(os.path.join(gen, "R.java"), os.path.join(app_r, "R.java"))
    merged_values, _ = parse_symbols(os.path.join(target, "R.txt"))
    done = {APP_PACKAGE}
    for package, dest, _ in libraries:
        symbols = os.path.join(dest, "R.txt")
        if package in done or not os.path.exists(symbols) or os.path.getsize(symbols) == 0:
            continue
        done.add(package)
        values, arrays = parse_symbols(symbols)
        write_r(package, values, arrays, merged_values, os.path.join(gen, *package.split("."), "R.java"))

    config = os.path.join(test_classes, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(root, "src/main/AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


main()
