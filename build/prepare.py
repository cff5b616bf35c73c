#!/usr/bin/env python3
"""Android build step run by Maven before compiling (generate-sources).

1. Unpacks every AAR on the class path: its classes go to target/classes, its res is rewritten
   into a form that Debian's aapt (aapt 1, framework API 29) accepts.
2. Renames the old support-library class names in refresh-layout-kernel to their androidx names.
3. Runs aapt over src/main/res and every library res: target/resources.ap_ and target/aapt/R.txt.
4. Writes and compiles one R class per library package, with the ids of the merged table.
5. Checks that every number in the hand-written R files matches the table.
6. Writes Robolectric's com/android/tools/test_config.properties.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(BASE, 'target')
CLASSES = os.path.join(TARGET, 'classes')
AAR_DIR = os.path.join(TARGET, 'aar')
RES_DIR = os.path.join(TARGET, 'aar-res')
AAPT_DIR = os.path.join(TARGET, 'aapt')
LIB_R_DIR = os.path.join(TARGET, 'generated-sources', 'library-r')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.pelveria.xtjd'
HAND_WRITTEN_R = ['com/pelveria/xtjd/R.java', 'androidx/cardview/R.java',
                  'androidx/navigation/common/R.java']
HAND_WRITTEN_PACKAGES = {'com.pelveria.xtjd', 'androidx.cardview', 'androidx.navigation.common'}

# What Jetifier would do for refresh-layout-kernel, which is built against the support library.
SUPPORT_TO_ANDROIDX = [
    ('android/support/v4/view/animation/', 'androidx/interpolator/view/animation/'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/PagerAdapter', 'androidx/viewpager/widget/PagerAdapter'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v4/widget/', 'androidx/core/widget/'),
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v4/graphics/', 'androidx/core/graphics/'),
    ('android/support/v4/app/', 'androidx/fragment/app/'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CollapsingToolbarLayout', 'com/google/android/material/appbar/CollapsingToolbarLayout'),
    ('android/support/annotation/', 'androidx/annotation/'),
]
JETIFY_ARTIFACTS = ('refresh-layout-kernel',)


def log(msg):
    print('[prepare] ' + msg, flush=True)


def read_classpath(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def jetify(data):
    """Renames support-library names in a class file's constant pool."""
    if data[:4] != b'\xca\xfe\xba\xbe':
        return data
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], 'big')
    pos = 10
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], 'big')
            text = data[pos + 3:pos + 3 + length]
            for old, new in SUPPORT_TO_ANDROIDX:
                text = text.replace(old.encode(), new.encode())
                text = text.replace(old.replace('/', '.').encode(), new.replace('/', '.').encode())
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            pos += 3 + length
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2,
                    17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    out += data[pos:]
    return bytes(out)


def extract_jar(jar_bytes_or_path, rename):
    with zipfile.ZipFile(jar_bytes_or_path) as jar:
        for entry in jar.infolist():
            if entry.is_dir() or entry.filename.startswith('META-INF/'):
                continue
            dest = os.path.join(CLASSES, entry.filename)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            data = jar.read(entry)
            if rename and entry.filename.endswith('.class'):
                data = jetify(data)
            with open(dest, 'wb') as f:
                f.write(data)


def unpack_aars(aars):
    libraries = []
    for aar in aars:
        name = os.path.basename(aar)[:-len('.aar')]
        dest = os.path.join(AAR_DIR, name)
        if not os.path.isdir(dest):
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
        rename = name.startswith(JETIFY_ARTIFACTS)
        classes = os.path.join(dest, 'classes.jar')
        if os.path.exists(classes):
            extract_jar(classes, rename)
        libs = os.path.join(dest, 'libs')
        if os.path.isdir(libs):
            for jar in sorted(os.listdir(libs)):
                if jar.endswith('.jar'):
                    extract_jar(os.path.join(libs, jar), rename)
        manifest = open(os.path.join(dest, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        libraries.append((name, package, dest))
    return libraries


API_LEVEL = re.compile(r'-v(\d+)$')


def rewrite_res(libraries):
    """Copies each library's res into a form aapt 1 with framework API 29 takes."""
    if os.path.isdir(RES_DIR):
        shutil.rmtree(RES_DIR)
    macros = {}
    for name, package, dest in libraries:
        values = os.path.join(dest, 'res', 'values')
        if os.path.isdir(values):
            for f in os.listdir(values):
                text = open(os.path.join(values, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2).strip()
    res_dirs = []
    for name, package, dest in libraries:
        src = os.path.join(dest, 'res')
        if not os.path.isdir(src):
            continue
        out = os.path.join(RES_DIR, name)
        for sub in sorted(os.listdir(src)):
            level = API_LEVEL.search(sub)
            if level and int(level.group(1)) > 29:
                continue
            os.makedirs(os.path.join(out, sub), exist_ok=True)
            for f in os.listdir(os.path.join(src, sub)):
                path = os.path.join(src, sub, f)
                target = os.path.join(out, sub, f)
                if not f.endswith('.xml'):
                    shutil.copyfile(path, target)
                    continue
                text = open(path, encoding='utf-8').read()
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
                text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
                text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
                text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
                if sub.startswith('values'):
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
                    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                else:
                    text = re.sub(r'="@id/', '="@+id/', text)
                with open(target, 'w', encoding='utf-8') as w:
                    w.write(text)
        if os.path.isdir(out):
            res_dirs.append(out)
    return res_dirs


def run_aapt(res_dirs):
    os.makedirs(AAPT_DIR, exist_ok=True)
    gen = os.path.join(AAPT_DIR, 'gen')
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(BASE, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(BASE, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-m', '-J', gen, '--output-text-symbols', AAPT_DIR,
            '-F', os.path.join(TARGET, 'resources.ap_')]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('aapt failed')


def parse_r_txt(path):
    """Returns {(type, name): value}, value an int or a list of ints. A styleable's children
    follow it in R.txt; they are listed under ('children', styleable)."""
    table = {}
    array = None
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, type_, name, value = parts
        if kind == 'int[]':
            items = value.strip().strip('{}').replace(',', ' ').split()
            table[(type_, name)] = [int(v, 16) for v in items]
            array = name
            table[('children', name)] = []
        else:
            if type_ == 'styleable' and array:
                table[('children', array)].append(name)
            table[(type_, name)] = int(value.strip(), 0)
    return table


def library_r(package, lib_table, merged):
    """R source of one library package, with the merged table's ids."""
    lines = ['package %s;' % package, '', 'public final class R {']
    types = {}
    for (type_, name), value in lib_table.items():
        if type_ == 'children':
            continue
        types.setdefault(type_, []).append(name)
    for type_ in sorted(types):
        lines.append('  public static final class %s {' % type_)
        if type_ == 'styleable':
            for name in sorted(n for n in types[type_] if isinstance(lib_table[(type_, n)], list)):
                ids = lib_table[(type_, name)]
                children = sorted((lib_table[(type_, c)], c) for c in lib_table[('children', name)])
                pairs = []
                for index, child in children:
                    attr = child[len(name) + 1:]
                    if ids[index] >> 24 == 0x01:
                        pairs.append((ids[index], child))
                    else:
                        pairs.append((merged.get(('attr', attr), 0), child))
                pairs.sort()
                lines.append('    public static final int[] %s = { %s };'
                             % (name, ', '.join('0x%08x' % v for v, _ in pairs)))
                for i, (_, child) in enumerate(pairs):
                    lines.append('    public static final int %s = %d;' % (child, i))
        else:
            for name in sorted(types[type_]):
                value = merged.get((type_, name), 0)
                lines.append('    public static final int %s = 0x%08x;' % (name, value))
        lines.append('  }')
    lines.append('}')
    return '\n'.join(lines) + '\n'


def write_library_r(libraries, merged):
    if os.path.isdir(LIB_R_DIR):
        shutil.rmtree(LIB_R_DIR)
    sources = []
    done = set()
    for name, package, dest in libraries:
        r_txt = os.path.join(dest, 'R.txt')
        if package in HAND_WRITTEN_PACKAGES or package in done or not os.path.exists(r_txt):
            continue
        if os.path.getsize(r_txt) == 0:
            continue
        done.add(package)
        path = os.path.join(LIB_R_DIR, package.replace('.', '/'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w') as f:
            f.write(library_r(package, parse_r_txt(r_txt), merged))
        sources.append(path)
    result = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', CLASSES] + sources,
                            capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('javac of the library R classes failed')


def check_pins(merged):
    """Every number in the hand-written R files must be the one aapt assigned."""
    wrong = []
    checked = 0
    for rel in HAND_WRITTEN_R:
        text = open(os.path.join(BASE, 'src/main/java', rel), encoding='utf-8').read()
        type_ = None
        for m in re.finditer(r'class (\w+)\s*\{|int (\w+) = (0x[0-9a-fA-F]+|\d+);|int\[\] (\w+) = \{([^}]*)\}', text):
            if m.group(1):
                type_ = m.group(1)
                continue
            if m.group(2):
                name, value = m.group(2), int(m.group(3), 0)
            else:
                name = m.group(4)
                value = [int(v, 16) for v in m.group(5).replace(',', ' ').split()]
            if (type_, name) not in merged:
                continue
            checked += 1
            if merged[(type_, name)] != value:
                wrong.append('%s %s.%s' % (rel, type_, name))
    if wrong:
        sys.exit('pinned resource numbers differ from the aapt table:\n  ' + '\n  '.join(wrong))
    log('%d hand-written R numbers match the aapt table' % checked)


def write_test_config():
    path = os.path.join(CLASSES, 'com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(BASE, 'src/main/AndroidManifest.xml'))
        f.write('android_merged_resources=%s\n' % os.path.join(BASE, 'src/main/res'))
        f.write('android_merged_assets=%s\n' % os.path.join(BASE, 'src/main/assets'))
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def main():
    os.makedirs(CLASSES, exist_ok=True)
    libraries = unpack_aars(read_classpath('aar-cp.txt'))
    jars = read_classpath('jar-cp.txt')
    with open(os.path.join(TARGET, 'cp.txt'), 'w') as f:
        f.write(os.pathsep.join(jars + [CLASSES]))
    log('%d AARs unpacked' % len(libraries))
    res_dirs = rewrite_res(libraries)
    with open(os.path.join(TARGET, 'aar-res-dirs.txt'), 'w') as f:
        f.write('\n'.join(res_dirs) + '\n')
    if not os.path.exists(os.path.join(BASE, 'src/main/AndroidManifest.xml')):
        sys.exit('src/main/AndroidManifest.xml is missing')
    run_aapt(res_dirs)
    merged = parse_r_txt(os.path.join(AAPT_DIR, 'R.txt'))
    write_library_r(libraries, merged)
    check_pins(merged)
    write_test_config()
    log('resources compiled')


if __name__ == '__main__':
    main()
