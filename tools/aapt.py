#!/usr/bin/env python3
"""AAR 들을 풀어 클래스는 target/classes 에, 리소스는 aapt(v1) 로 한 번에 묶는다.

target/resources.ap_ (Robolectric 이 읽는 리소스), 앱의 R (final id) 과
라이브러리 패키지마다의 R (자기 R.txt 의 심볼, 최종 테이블의 값) 을 만든다.
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
UNPACKED = os.path.join(TARGET, "aar", "unpacked")
GEN = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def extract_jars(aar_dir, dest):
    jars = [os.path.join(aar_dir, "classes.jar")] + glob.glob(os.path.join(aar_dir, "libs", "*.jar"))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(dest, [n for n in z.namelist() if not n.startswith("META-INF/")])


def fix_for_aapt_v1(res_dir):
    # aapt v1 이 못 읽는 세 가지 표기를 풀어 놓은 사본에서만 고친다
    for path in glob.glob(os.path.join(res_dir, "values*", "*.xml")) + glob.glob(os.path.join(res_dir, "layout*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', fixed)
        if "layout" in os.path.basename(os.path.dirname(path)):
            fixed = fixed.replace('"@id/', '"@+id/')
        if fixed != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(fixed)


def unpack(kind, dest):
    libs = []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar", kind, "*.aar"))):
        out = os.path.join(UNPACKED, os.path.basename(aar)[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            fix_for_aapt_v1(os.path.join(out, "res"))
        extract_jars(out, dest)
        libs.append(out)
    return libs


def read_symbols(path):
    symbols = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.split(" ", 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(package, keys, table):
    by_type = {}
    for res_type, name in sorted(keys):
        if (res_type, name) in table:
            by_type.setdefault(res_type, []).append((name,) + table[(res_type, name)])
    lines = ["package %s;" % package, "", "public final class R {"]
    for res_type, entries in sorted(by_type.items()):
        lines.append("    public static final class %s {" % res_type)
        for name, java_type, value in entries:
            lines.append("        public static %s %s = %s;" % (java_type, name, value))
        lines.append("    }")
    lines.append("}")
    path = os.path.join(GEN, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def main():
    classes = os.path.join(TARGET, "classes")
    libs = unpack("main", classes)
    unpack("test", os.path.join(TARGET, "test-classes"))
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"),
               "-I", FRAMEWORK, "-J", GEN, "-F", os.path.join(TARGET, "resources.ap_"),
               "--output-text-symbols", TARGET, "-S", os.path.join(BASE, "src", "main", "res")]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, "res")):
            command += ["-S", os.path.join(lib, "res")]
    subprocess.run(command, check=True)
    table = read_symbols(os.path.join(TARGET, "R.txt"))
    packages = {}
    for lib in libs:
        r_txt = os.path.join(lib, "R.txt")
        if os.path.getsize(r_txt) if os.path.exists(r_txt) else 0:
            with open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8") as f:
                package = re.search(r'package="([^"]+)"', f.read()).group(1)
            packages.setdefault(package, set()).update(read_symbols(r_txt))
    for package, keys in packages.items():
        if package != "com.pelsania.kungkung":
            write_library_r(package, keys, table)


if __name__ == "__main__":
    main()
