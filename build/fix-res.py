# Mends the unpacked AARs' resources so that Debian's aapt 1 with API 29's framework takes them:
# <id name="x"/> becomes <item type="id" name="x"/>; a format on an android: attr inside a
# declare-styleable is dropped; a duplicate attr inside one declare-styleable is dropped; a forward
# @id/ in a layout becomes @+id/.
import re, sys, pathlib

def styleable(m):
    seen = set()
    def attr(a):
        name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
        if name in seen:
            return ''
        seen.add(name)
        return re.sub(r'\s+format="[^"]*"', '', a.group(0)) if name.startswith('android:') else a.group(0)
    return re.sub(r'<attr\b[^>]*/>|<attr\b[^>]*[^/]>.*?</attr>', attr, m.group(0), flags=re.S)

for f in pathlib.Path(sys.argv[1]).glob('*/res/*/*.xml'):
    s = t = f.read_text(encoding='utf-8')
    if f.parent.name.startswith('values'):
        t = re.sub(r'<id name=', '<item type="id" name=', t)
        t = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, t, flags=re.S)
    elif f.parent.name.startswith('layout'):
        t = t.replace('"@id/', '"@+id/')
    if t != s:
        f.write_text(t, encoding='utf-8')
